/*
 * Base for a tracked record: subclasses supply the timestamp and JSON form, and sessionId stays
 * null until someone sets it.
 */
package com.inmobi.cmp.core.model.tracking

/**
 * One tracked record, sent as JSON.
 */
internal abstract class TrackingData {
    abstract var clientTimestamp: Long
    var sessionId: String? = null

    abstract fun toJsonString(): String
}
