/*
 * Holds optional bold and regular typefaces, and either may be null.
 */
package com.inmobi.cmp.data.model

import android.graphics.Typeface

data class ChoiceFonts(
    val bold: Typeface? = null,
    val regular: Typeface? = null
) {
}
