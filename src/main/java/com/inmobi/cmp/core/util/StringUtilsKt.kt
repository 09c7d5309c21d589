/*
 * Extends String with word title-casing, a hex MD5 digest and a finder for the offsets of a
 * pattern match.
 */
@file:JvmName("StringUtilsKt")

package com.inmobi.cmp.core.util

import java.security.MessageDigest
import java.util.Locale

fun String.capitalized(): String = split(" ").joinToString(" ") { word ->
    word.lowercase().replaceFirstChar {
        // Each word is lowercased first, so "hELLO wORLD" becomes "Hello World".
        if (it.isLowerCase()) it.titlecase(Locale.getDefault())
        else it.toString()
    }
}

val String.md5: String
    get() {
        val bytes = MessageDigest.getInstance("MD5").digest(this.toByteArray())
        // Each byte becomes two hex digits, so the digest is 32 characters long.
        return bytes.joinToString("") {
            "%02x".format(it)
        }
    }

// Returns [start, start + subString.length] of the first (or last) match, or an empty list
fun String?.indexesOf(subString: String, ignoreCase: Boolean = true, lastMatch: Boolean = false): List<Int> {
    if (this == null) return emptyList()
    val regex = if (ignoreCase) subString.toRegex(RegexOption.IGNORE_CASE) else subString.toRegex()
    // With lastMatch set, the final match is kept instead of the first, and no match gives an
    // empty list.
    val result = regex.findAll(this)
        .run { if (lastMatch) lastOrNull() else firstOrNull() }
        ?.range?.let { listOf(it.first, it.first + subString.length) }
    return result ?: emptyList()
}
