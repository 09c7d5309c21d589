/*
 * encode writes only ids 1 to the width, so higher ids are dropped and undecided or unset ids
 * become '0'; decode creates entries only for '1' bits.
 */
package com.inmobi.cmp.core.model.encoder.field

import com.inmobi.cmp.core.model.Vector

/**
 * One bit per id from 1 to the width; '1' means set.
 */
object FixedVectorEncoder {
    fun encode(value: Vector, numBits: Int): String = (1..numBits).joinToString("") { if (value[it] == true) "1" else "0" }

    fun decode(bits: String, numBits: Int): Vector = Vector().apply {
        bits.take(numBits).forEachIndexed { index, bit -> if (bit == '1') set(index + 1) }
        bitLength = numBits
    }
}
