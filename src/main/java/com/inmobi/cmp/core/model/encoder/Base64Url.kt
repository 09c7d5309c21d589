/*
 * The string form of a TC string: encode turns a bit string into characters and decode turns them
 * back into bits.
 */
package com.inmobi.cmp.core.model.encoder

/**
 * Bit strings to and from the URL-safe base64 alphabet, six bits a character, without '='.
 */
object Base64Url {
    private const val DICT = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_"
    private const val BASIS = 6

    /**
     * Zeros are added at the end up to a whole number of characters.
     */
    fun encode(bits: String): String {
        // Any character other than '0' or '1' is rejected before conversion.
        if (bits.any { it != '0' && it != '1' }) throw EncodingError("Base64Url: invalid bit string")
        // Example: 8 bits are padded to 12 and become 2 characters; an empty input gives an empty
        // result.
        val padded = bits.padEnd((bits.length + BASIS - 1) / BASIS * BASIS, '0')
        return padded.chunked(BASIS).map { DICT[it.toInt(2)] }.joinToString("")
    }

    fun decode(str: String): String = str.map { char ->
        val index = DICT.indexOf(char)
        if (index < 0) throw EncodingError("Base64Url: invalid character $char")
        // Each character yields exactly 6 bits, so the output length is always a multiple of 6 and
        // padding added by encode comes back as trailing zeros.
        index.toString(2).padStart(BASIS, '0')
    }.joinToString("")
}
