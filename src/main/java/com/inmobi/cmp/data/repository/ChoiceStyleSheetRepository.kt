/*
 * Chooses and parses the app's style sheet resource. getStyleSheet decides between night and day
 * from themeMode, with SYSTEM read from the device's uiMode. It takes the night resource id when
 * that applies and is set, otherwise the day one, and passes the resource's text to
 * ChoiceStyleSheetResolver.
 */
package com.inmobi.cmp.data.repository

import android.content.Context
import android.content.res.Configuration
import com.inmobi.cmp.data.model.ChoiceStyleSheet
import com.inmobi.cmp.data.model.ChoiceStylesResources
import com.inmobi.cmp.data.model.ThemeMode
import com.inmobi.cmp.data.resolver.ChoiceStyleSheetResolver

/**
 * The style sheet the app handed to the module: a raw JSON resource, the night one in dark mode.
 * Without one the screens keep their own colours.
 */
class ChoiceStyleSheetRepository(
    private val context: Context,
    private val stylesResources: ChoiceStylesResources?
) {

    fun getStyleSheet(): ChoiceStyleSheet? {
        val styles = stylesResources ?: return null
        // For example, SYSTEM on a device in night mode counts as night, just like DARK.
        val night = when (styles.themeMode) {
            ThemeMode.DARK -> true
            ThemeMode.LIGHT -> false
            else -> (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        }
        // Night falls back to styleId when styleIdNight is null, so DARK with only styleId gives
        // the day sheet. With neither id set, there is no sheet.
        val styleId = (if (night) styles.styleIdNight else null) ?: styles.styleId ?: return null
        return ChoiceStyleSheetResolver().map(context.resources.openRawResource(styleId).bufferedReader().use { it.readText() })
    }
}
