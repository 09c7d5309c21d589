/*
 * Marks where a list item starts by placing the tag itself as a zero-width span at the end of the
 * Editable. When the item closes, that marker is replaced by the subclass's layout spans, which
 * cover the item's text. Call openItem before closeItem for each item. Both methods first make
 * sure the text ends with a newline, so every item begins on its own line.
 */
package com.inmobi.cmp.presentation.util.html

import android.text.Editable
import android.text.Spanned
import android.text.style.BulletSpan

/**
 * Html list item tag that can be used to replace <ul/>, <ol/>, etc. tags.
 */
internal abstract class ListTag {
    val indentPx: Int = 10
    /**
     * 10 px times 2 gives 20 px per nesting level.
     */
    val listItemIndentPx = indentPx * 2
    val bulletSpan = BulletSpan(indentPx)
    abstract fun getReplaces(text: Editable, indentation: Int): Array<Any>

    // Private Methods

    private fun addBreakLine(editable: Editable) {
        if (editable.isNotEmpty() && editable[editable.length - 1] != '\n') {
            editable.append("\n")
        }
    }

    /**
     * Takes the last ListTag span that getSpans returns over the whole text, or null if there is
     * none.
     */
    private fun getLast(text: Spanned): ListTag? {
        val listTags = text.getSpans(0, text.length, ListTag::class.java)
        return if (listTags.isEmpty()) null else listTags[listTags.size - 1]
    }

    // Public Methods

    fun closeItem(text: Editable, indentation: Int) {
        addBreakLine(text)
        val last = getLast(text)
        val where = text.getSpanStart(last)
        text.removeSpan(last)
        // When nothing was appended after the marker, no layout spans are added.
        if (where != text.length) {
            for (span in getReplaces(text, indentation)) {
                text.setSpan(span, where, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    open fun openItem(text: Editable) {
        addBreakLine(text)
        // SPAN_MARK_MARK keeps this zero-length marker at the item's start while later text is
        // appended after it.
        text.setSpan(this, text.length, text.length, Spanned.SPAN_MARK_MARK)
    }
}
