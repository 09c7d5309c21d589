/*
 * Lets legal HTML keep its list structure. fromHtml renames the list tags, and Html.fromHtml then
 * hands the renamed tags to handleTag. A stack of ListTag objects tracks the open lists, so each
 * item is drawn by the innermost one.
 */
package com.inmobi.cmp.presentation.util.html

import android.text.Editable
import android.text.Html
import android.text.Spanned
import org.xml.sax.XMLReader
import java.util.ArrayDeque

/**
 * Renders <ul>, <ol> and <li> of the legal texts with ListTag: bullets or numbers, indented by
 * nesting depth. Html handles those tags itself, so fromHtml renames them first so that they reach
 * this handler.
 */
internal class HtmlTagHandler : Html.TagHandler {
    private val lists = ArrayDeque<ListTag>()

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        when (tag.lowercase()) {
            UL -> if (opening) lists.push(UlTag()) else lists.poll()
            OL -> if (opening) lists.push(OlTag()) else lists.poll()
            // Items outside any list are ignored. The depth passed is the number of open lists: 1
            // for a top-level list, 2 for one nested inside it.
            LI -> lists.peek()?.let { if (opening) it.openItem(output) else it.closeItem(output, lists.size) }
        }
    }

    companion object {
        private const val UL = "cmp_ul"
        private const val OL = "cmp_ol"
        private const val LI = "cmp_li"
        /**
         * Matches "<" or "</" followed by ul, ol or li and then whitespace, ">" or "/". So "<UL>"
         * becomes "<cmp_ul>", while "<link>" is left alone.
         */
        private val LIST_TAGS = Regex("(</?)(ul|ol|li)(?=[\\s>/])", RegexOption.IGNORE_CASE)

        @Suppress("DEPRECATION")
        fun fromHtml(html: String): Spanned =
            Html.fromHtml(html.replace(LIST_TAGS) { "${it.groupValues[1]}cmp_${it.groupValues[2].lowercase()}" }, null, HtmlTagHandler())
    }
}
