/*
 * Keys for the structural parts of vendor vectors and publisher restrictions, whose widths the two
 * vector encoders read from BitLength.
 */
package com.inmobi.cmp.core.model.encoder

/**
 * Parts of a TC string that are not model fields; value is the key in BitLength.
 */
enum class BitLengthProperties(val value: String) {
    SEGMENT_TYPE("segmentType"),
    MAX_ID("maxId"),
    ENCODING_TYPE("encodingType"),
    NUM_ENTRIES("numEntries"),
    IS_RANGE("isRange"),
    VENDOR_ID("vendorId"),
    NUM_RESTRICTIONS("numRestrictions"),
    PURPOSE_ID("purposeId"),
    RESTRICTION_TYPE("restrictionType")
}
