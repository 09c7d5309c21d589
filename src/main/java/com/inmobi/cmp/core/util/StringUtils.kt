/*
 * Holds shared text constants and a helper that adds a lowercased count suffix to a label.
 */
package com.inmobi.cmp.core.util

import java.util.Locale

object StringUtils {
    const val BREAK_LINE = "\n"
    const val SPACE = " "
    const val EMPTY = ""
    const val EMPTY_JSON = "{}"
    const val JSON_EXT = ".json"
    const val UTF_8 = "utf-8"
    const val BULLET_POINT = "* %s"
    const val TEXT_ITEM_FORMAT = "\u2022 %s."

    fun counterFormat(name: String, counter: Int?, noun: String): CharSequence = buildString {
        append(name)
        // A null counter leaves only the name, while counterFormat("Vendors", 3, "Items") gives
        // "Vendors (3 items)".
        counter?.let {
            append(" (")
            append(it)
            append(" ")
            append(noun.lowercase(Locale.ROOT))
            append(")")
        }
    }
}
