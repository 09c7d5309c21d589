/*
 * Renders bulleted list items by supplying a level-based leading margin and a BulletSpan gap when
 * the item closes.
 */
package com.inmobi.cmp.presentation.util.html

import android.text.Editable
import android.text.style.BulletSpan
import android.text.style.LeadingMarginSpan

internal class UlTag : ListTag() {
    override fun getReplaces(text: Editable, indentation: Int): Array<Any> {
        // At level 1 the gap is 10 px. Deeper levels subtract the shared bulletSpan's leading
        // margin, and past level 2 they also subtract 20 px for each further level.
        var margin = indentPx
        if (indentation > 1) {
            margin -= bulletSpan.getLeadingMargin(true)
            if (indentation > 2) {
                margin -= listItemIndentPx * (indentation - 2)
            }
        }
        // The outer margin grows by 20 px per level: level 1 gives 0, level 2 gives 20, and level
        // 3 gives 40.
        return arrayOf(LeadingMarginSpan.Standard((indentation - 1) * listItemIndentPx), BulletSpan(margin))
    }
}
