/*
 * Unlike FixedVectorEncoder.decode, each '0' leaves an explicit unset entry: "101" gives {1:true,
 * 2:false, 3:true}.
 */
package com.inmobi.cmp.core.model.encoder

import com.inmobi.cmp.core.model.Vector

/**
 * Reads a string of '0' and '1' where the character at index i is the choice for id i + 1.
 */
object BinaryStringEncoder {
    fun getVector(bits: String): Vector = Vector().apply {
        bits.forEachIndexed { index, bit -> if (bit == '1') set(index + 1) else unset(index + 1) }
    }
}
