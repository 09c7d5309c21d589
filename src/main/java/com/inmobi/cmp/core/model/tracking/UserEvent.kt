/*
 * Serializes a timestamped event name to JSON with the inherited sessionId, which putOpt omits
 * when null.
 */
package com.inmobi.cmp.core.model.tracking

import org.json.JSONObject

internal data class UserEvent(
        override var clientTimestamp: Long, val event: String,
) : TrackingData() {
    override fun toJsonString(): String {
        return JSONObject().apply {
            putOpt("clientTimestamp", clientTimestamp)
            put("event", event)
            putOpt("sessionId", sessionId)
        }.toString()
    }
}
