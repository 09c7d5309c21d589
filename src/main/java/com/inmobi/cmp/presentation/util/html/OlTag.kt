/*
 * Renders numbered list items. Each open prefixes the item with this instance's next counter
 * value, and each close indents the item through a single leading margin.
 */
package com.inmobi.cmp.presentation.util.html

import android.text.Editable
import android.text.style.LeadingMarginSpan

internal class OlTag : ListTag() {
    private var nextIdx = 1
    override fun getReplaces(text: Editable, indentation: Int): Array<Any> {
        // Indentation 1 gives 0, and 2 gives 20. Indentation 3 gives 40 − 20 = 20, and 4 gives 60
        // − 40 = 20, so deeper levels stay at 20 px.
        var margin = (indentation - 1) * listItemIndentPx
        if (indentation > 2) {
            margin -= listItemIndentPx * (indentation - 2)
        }
        return arrayOf(LeadingMarginSpan.Standard(margin))
    }

    override fun openItem(text: Editable) {
        super.openItem(text)
        // The counter starts at 1 and is kept per OlTag instance, so each new instance numbers
        // from 1 again.
        text.append((nextIdx++).toString()).append(". ")
    }
}
