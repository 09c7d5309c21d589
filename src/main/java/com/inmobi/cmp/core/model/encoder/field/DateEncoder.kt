/*
 * Integer division drops the sub-decisecond part, so a round trip is not exact: 1234567 ms is
 * written as 12345 and read back as 1234500.
 */
package com.inmobi.cmp.core.model.encoder.field

/**
 * Epoch milliseconds in the model, deciseconds in the string.
 */
object DateEncoder {
    private const val MS_PER_DECISECOND = 100

    fun encode(millis: Long, numBits: Int): String = IntEncoder.encodeLong(millis / MS_PER_DECISECOND, numBits)

    fun decode(bits: String, numBits: Int): Long = IntEncoder.decodeLong(bits, numBits) * MS_PER_DECISECOND
}
