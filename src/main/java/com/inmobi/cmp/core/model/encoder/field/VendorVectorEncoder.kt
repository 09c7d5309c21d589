/*
 * Encodes vendor vectors in either of two forms, a bitfield or a list of ranges, and decodes them
 * back. The range helpers are shared with PurposeRestrictionVectorEncoder.
 */
package com.inmobi.cmp.core.model.encoder.field

import com.inmobi.cmp.core.model.Vector
import com.inmobi.cmp.core.model.encoder.BitLength
import com.inmobi.cmp.core.model.encoder.BitLengthProperties

/**
 * A vendor vector: the highest set id, the encoding type, then either one bit per id or a list of
 * ranges, whichever is shorter. Decoding sets bitLength to the bits read.
 */
object VendorVectorEncoder {
    /**
     * Widths come from BitLength when the object loads: 16, 1, 12, 1 and 16 bits.
     */
    private val MAX_ID = BitLength[BitLengthProperties.MAX_ID] ?: 0
    private val ENCODING_TYPE = BitLength[BitLengthProperties.ENCODING_TYPE] ?: 0
    private val NUM_ENTRIES = BitLength[BitLengthProperties.NUM_ENTRIES] ?: 0
    private val IS_RANGE = BitLength[BitLengthProperties.IS_RANGE] ?: 0
    private val VENDOR_ID = BitLength[BitLengthProperties.VENDOR_ID] ?: 0

    fun encode(value: Vector): String {
        // Counts only set ids, so false entries never widen the bitfield; an empty vector gives 0
        // and a 17-bit field with no bitfield bits.
        val maxId = value.maxId
        // Built from set ids only, then compared against the bitfield's length to pick the shorter
        // form.
        val rangeField = encodeRanges(value.map.filterValues { it }.keys)
        // Set {1, 2, 3, 7} gives ranges 1..3 and 7 for 12 + 33 + 17 = 62 bits, which is not below
        // 7, so the bitfield wins and the field is 16 + 1 + 7 = 24 bits. The set 1..500 needs only
        // 12 + 33 = 45 bits, which is below 500, so ranges win.
        return IntEncoder.encode(maxId, MAX_ID) + if (rangeField.length < maxId) {
            BooleanEncoder.encode(true) + rangeField
        } else {
            BooleanEncoder.encode(false) + FixedVectorEncoder.encode(value, maxId)
        }
    }

    fun decode(bits: String): Vector {
        // The header holds maxId and then one type bit; the payload starts right after them.
        val maxId = IntEncoder.decode(bits.substring(0, MAX_ID), MAX_ID)
        val start = MAX_ID + ENCODING_TYPE
        if (!BooleanEncoder.decode(bits.substring(MAX_ID, start))) {
            // Bitfield form: the bits read are the 17 header bits plus maxId.
            return FixedVectorEncoder.decode(bits.substring(start), maxId).apply { bitLength = start + maxId }
        }
        val vector = Vector()
        // decodeRanges returns the absolute position after its entries, which equals the bits read
        // because the input begins at this field.
        vector.bitLength = decodeRanges(bits, start) { vector.set(it) }
        return vector
    }

    /**
     * The number of entries, then each run of consecutive ids as a single id or a first and last.
     */
    internal fun encodeRanges(ids: Collection<Int>): String {
        // Runs are built in ascending order no matter how the input collection is ordered.
        val ranges = mutableListOf<IntRange>()
        ids.sorted().forEach { id ->
            val last = ranges.lastOrNull()
            // An id that directly follows the last run extends it, otherwise it opens a new one:
            // 4, 5, 6, 9 gives 4..6 and 9..9.
            if (last != null && last.last + 1 == id) ranges[ranges.size - 1] = last.first..id else ranges.add(id..id)
        }
        return IntEncoder.encode(ranges.size, NUM_ENTRIES) + ranges.joinToString("") { range ->
            if (range.first == range.last) {
                // A single id takes 1 + 16 = 17 bits.
                BooleanEncoder.encode(false) + IntEncoder.encode(range.first, VENDOR_ID)
            } else {
                // A run takes 1 + 16 + 16 = 33 bits, whatever its length.
                BooleanEncoder.encode(true) + IntEncoder.encode(range.first, VENDOR_ID) + IntEncoder.encode(range.last, VENDOR_ID)
            }
        }
    }

    /**
     * Reads the entries that encodeRanges writes, from position start, and returns the position
     * after them.
     */
    internal fun decodeRanges(bits: String, start: Int, action: (Int) -> Unit): Int {
        // Unlike decode, this starts at a given position, so it can read entries that sit in the
        // middle of a longer field.
        var pos = start
        // The entry count takes 12 bits, so at most 4095 entries are read.
        val numEntries = IntEncoder.decode(bits.substring(pos, pos + NUM_ENTRIES), NUM_ENTRIES)
        pos += NUM_ENTRIES
        repeat(numEntries) {
            val isRange = BooleanEncoder.decode(bits.substring(pos, pos + IS_RANGE))
            pos += IS_RANGE
            val first = IntEncoder.decode(bits.substring(pos, pos + VENDOR_ID), VENDOR_ID)
            pos += VENDOR_ID
            var last = first
            // Only an entry flagged as a range carries a second id; a single id ends its entry
            // after 17 bits.
            if (isRange) {
                last = IntEncoder.decode(bits.substring(pos, pos + VENDOR_ID), VENDOR_ID)
                pos += VENDOR_ID
            }
            (first..last).forEach(action)
        }
        // The caller resumes reading from this position.
        return pos
    }
}
