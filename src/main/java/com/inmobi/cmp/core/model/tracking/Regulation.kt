/*
 * Five regulation labels, sent by constant name in every log's regulation field.
 */
package com.inmobi.cmp.core.model.tracking

/**
 * The regulation a consent log is sent for.
 */
enum class Regulation {
    GDPR,
    CCPA,
    GBC,
    GDPRWITHGBC,
    CCPAWITHGBC
}
