/*
 * Writes and reads the publisher restrictions field. Its vendor ids use VendorVectorEncoder's
 * range form, so a change to that form changes this field as well.
 */
package com.inmobi.cmp.core.model.encoder.field

import com.inmobi.cmp.core.model.PurposeRestriction
import com.inmobi.cmp.core.model.PurposeRestrictionVector
import com.inmobi.cmp.core.model.RestrictionType
import com.inmobi.cmp.core.model.encoder.BitLength
import com.inmobi.cmp.core.model.encoder.BitLengthProperties

/**
 * The number of restrictions, then for each its purpose, its type and the vendor ids as ranges.
 * Decoding sets bitLength to the bits read.
 */
object PurposeRestrictionVectorEncoder {
    /**
     * Widths are read once from BitLength when the object loads: 12, 6 and 2 bits.
     */
    private val NUM_RESTRICTIONS = BitLength[BitLengthProperties.NUM_RESTRICTIONS] ?: 0
    private val PURPOSE_ID = BitLength[BitLengthProperties.PURPOSE_ID] ?: 0
    private val RESTRICTION_TYPE = BitLength[BitLengthProperties.RESTRICTION_TYPE] ?: 0

    fun encode(value: PurposeRestrictionVector): String {
        // Example: one restriction for purpose 2 covering vendors 10 and 11 takes 12 + 6 + 2 + (12
        // + 33) = 65 bits.
        var bits = IntEncoder.encode(value.size(), NUM_RESTRICTIONS)
        value.forEach { hash, vendorIds ->
            val restriction = PurposeRestriction.unHash(hash)
            // Each entry's key is passed through unHash to recover the purpose and restriction
            // type that get written.
            bits += IntEncoder.encode(restriction.purposeId, PURPOSE_ID) +
                IntEncoder.encode(restriction.restrictionType.value, RESTRICTION_TYPE) +
                VendorVectorEncoder.encodeRanges(vendorIds)
        }
        return bits
    }

    fun decode(bits: String): PurposeRestrictionVector {
        // The decoded vector has no vendor list attached.
        val vector = PurposeRestrictionVector(null)
        var pos = NUM_RESTRICTIONS
        // The count is read from the first 12 bits, so the input must begin at this field.
        repeat(IntEncoder.decode(bits.substring(0, pos), NUM_RESTRICTIONS)) {
            val purposeId = IntEncoder.decode(bits.substring(pos, pos + PURPOSE_ID), PURPOSE_ID)
            pos += PURPOSE_ID
            val type = RestrictionType.map(IntEncoder.decode(bits.substring(pos, pos + RESTRICTION_TYPE), RESTRICTION_TYPE))
            pos += RESTRICTION_TYPE
            // decodeRanges returns the position after its entries, which chains one restriction to
            // the next; each vendor id it yields gets this purpose and type.
            pos = VendorVectorEncoder.decodeRanges(bits, pos) { vector.add(it, PurposeRestriction(purposeId, type)) }
        }
        // Positions are counted from index 0 of the input, so this is the number of bits read.
        vector.bitLength = pos
        return vector
    }
}
