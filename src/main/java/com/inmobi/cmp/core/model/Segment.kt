package com.inmobi.cmp.core.model

/**
 * The segments of a TC string; value is the key of the field lists in FieldSequence.
 */
enum class Segment(val value: String) {
    CORE("core"),
    VENDORS_DISCLOSED("vendorsDisclosed"),
    VENDORS_ALLOWED("vendorsAllowed"),
    PUBLISHER_TC("publisherTC")
}
