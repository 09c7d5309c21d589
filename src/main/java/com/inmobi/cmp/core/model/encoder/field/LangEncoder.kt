/*
 * Lowercase input is upper-cased before encoding, so decode always returns capitals.
 */
package com.inmobi.cmp.core.model.encoder.field

import com.inmobi.cmp.core.model.encoder.EncodingError

/**
 * Two letters, each as its distance from 'A' in half the width.
 */
object LangEncoder {
    fun encode(value: String, numBits: Int): String {
        val code = value.uppercase()
        if (code.length != 2 || code.any { it !in 'A'..'Z' }) throw EncodingError("LangEncoder: invalid code $value")
        // "en" becomes "EN"; E is 4 and N is 13, so at 12 bits the result is "000100001101".
        return code.map { IntEncoder.encode(it - 'A', numBits / 2) }.joinToString("")
    }

    fun decode(bits: String, numBits: Int): String {
        val half = numBits / 2
        // Splits at half the width; with an odd width the second letter gets the extra bit.
        return "${'A' + IntEncoder.decode(bits.substring(0, half), half)}${'A' + IntEncoder.decode(bits.substring(half), numBits - half)}"
    }
}
