/*
 * The Int forms delegate to the Long forms, which also carry DateEncoder's 36-bit values.
 */
package com.inmobi.cmp.core.model.encoder.field

import com.inmobi.cmp.core.model.encoder.EncodingError

/**
 * Unsigned integers, most significant bit first, zero-padded at the front to the width.
 */
object IntEncoder {
    fun encode(value: Int, numBits: Int): String = encodeLong(value.toLong(), numBits)

    fun decode(bits: String, numBits: Int): Int = decodeLong(bits, numBits).toInt()

    internal fun encodeLong(value: Long, numBits: Int): String {
        val bits = value.toString(2)
        // 5 in 6 bits gives "000101"; 64 needs seven bits and throws, as does any negative value.
        if (value < 0 || bits.length > numBits) throw EncodingError("IntEncoder: $value does not fit in $numBits bits")
        return bits.padStart(numBits, '0')
    }

    internal fun decodeLong(bits: String, numBits: Int): Long {
        // The length must match exactly, so a substring cut short at the end of the input fails
        // here instead of being read as a smaller number.
        if (bits.length != numBits) throw EncodingError("IntEncoder: expected $numBits bits, got ${bits.length}")
        return bits.toLong(2)
    }
}
