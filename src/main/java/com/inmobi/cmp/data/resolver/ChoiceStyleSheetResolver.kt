/*
 * Turns a JSON style sheet string into a ChoiceStyleSheet of parsed color ints. Each map call
 * parses the string into a shared field, then reads every color key through getColorFromJson. Any
 * failure is reported once through the SDK error callback, and map then returns null instead of a
 * partial sheet.
 */
package com.inmobi.cmp.data.resolver

import android.graphics.Color
import com.inmobi.cmp.ChoiceCmp
import com.inmobi.cmp.data.model.ChoiceStyleSheet
import com.inmobi.cmp.model.ChoiceError
import org.json.JSONObject

/**
 * Resolve the style sheet json string to ChoiceStyleSheet object.
 */
internal class ChoiceStyleSheetResolver {

    /**
     * Overwritten on every map call and read by getColorFromJson.
     */
    private lateinit var json: JSONObject

    private fun getColorFromJson(key: String): Int? {
        if (::json.isInitialized) {
            // A missing key yields an empty string, so that color stays null rather than failing.
            val rawValue = json.optString(key)
            // For example "#FF0000" gives 0xFFFF0000. An unparseable value throws, which aborts
            // map for the whole sheet.
            return if (rawValue.isNotEmpty()) Color.parseColor(rawValue) else null
        }
        return null
    }

    fun map(jsonString: String): ChoiceStyleSheet? {
        return try {
            json = JSONObject(jsonString)
            ChoiceStyleSheet(
                dividerColor = getColorFromJson("dividerColor"),
                tabBackgroundColor = getColorFromJson("tabBackgroundColor"),
                searchBarBackgroundColor = getColorFromJson("searchBarBackgroundColor"),
                searchBarForegroundColor = getColorFromJson("searchBarForegroundColor"),
                toggleActiveColor = getColorFromJson("toggleActiveColor"),
                toggleInactiveColor = getColorFromJson("toggleInactiveColor"),

                globalBackgroundColor = getColorFromJson("globalBackgroundColor"),
                titleTextColor = getColorFromJson("titleTextColor"),
                bodyTextColor = getColorFromJson("bodyTextColor"),
                tabTextColor = getColorFromJson("tabTextColor"),
                menuTextColor = getColorFromJson("menuTextColor"),
                linkTextColor = getColorFromJson("linkTextColor"),
                buttonTextColor = getColorFromJson("buttonTextColor"),
                buttonDisabledTextColor = getColorFromJson("buttonDisabledTextColor"),
                buttonBackgroundColor = getColorFromJson("buttonBackgroundColor"),
                buttonDisabledBackgroundColor = getColorFromJson("buttonDisabledBackgroundColor")
            )
        } catch (e: Exception) {
            // If no callback is registered, the error goes unreported and only the null result
            // remains.
            ChoiceCmp.callback?.onCmpError(ChoiceError.INVALID_STYLE_SHEET)
            null
        }
    }
}
