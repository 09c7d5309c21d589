/*
 * Provides a dialog-style base fragment that finds a shared toolbar and optional search view in a
 * subclass's layout and themes them. onCreate picks a platform theme by API level; onViewCreated
 * looks up the views, reads fonts and a style sheet from ServiceLocator, then applies colours and
 * then typefaces. Style-sheet colours win where they are set; otherwise the toolbar icons, the
 * title and the search background follow the device's night-mode setting. A view field stays null
 * when the layout lacks its id, and every use of one is null-safe.
 */
package com.inmobi.cmp.presentation.components

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.inmobi.cmp.R
import com.inmobi.cmp.data.model.ChoiceStyleSheet
import com.inmobi.cmp.di.ServiceLocator

internal open class BaseFragment : DialogFragment() {

    /**
     * Filled in onViewCreated; each stays null before then, or when the inflated layout has no
     * view with the matching id.
     */
    var toolbar: Toolbar?                                   = null
    var toolbarTitle: TextView?                             = null
    var toolbarIcon: ImageView?                             = null
    var toolbarMenu: ImageView?                             = null
    var toolbarContainer: ConstraintLayout?                 = null
    var toolbarSearch: SearchView?                          = null
    var etToolbarSearch: EditText?                          = null
    var ivToolbarSearch: ImageView?                         = null
    var ivToolbarSearchClose: ImageView?                    = null

    /**
     * Copied from ServiceLocator in loadResources; when one is null, the styling step that uses it
     * is skipped.
     */
    var regularFont: Typeface?                              = null
    var boldFont: Typeface?                                 = null

    var styles: ChoiceStyleSheet?                           = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Q and later get a DayNight device theme that follows the system dark setting; older
        // releases use a fixed light Material theme.
        val theme = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            android.R.style.Theme_DeviceDefault_DayNight
        } else {
            android.R.style.Theme_Material_Light_DarkActionBar
        }
        // This runs in onCreate, before the dialog exists, so the theme and the no-title style
        // apply to it.
        setStyle(STYLE_NO_TITLE, theme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar = view.findViewById(R.id.toolbar)
        toolbarTitle = view.findViewById(R.id.toolbar_title)
        toolbarIcon = view.findViewById(R.id.toolbar_icon)
        toolbarContainer = view.findViewById(R.id.toolbar_container)
        // The inner ids are the ones AppCompat's SearchView uses for its text field, magnifier and
        // close button, so they are looked up inside the search view, and only when it exists.
        toolbarSearch = view.findViewById<SearchView?>(R.id.toolbar_search)?.apply {
            etToolbarSearch = findViewById(R.id.search_src_text)
            ivToolbarSearch = findViewById(R.id.search_mag_icon)

            ivToolbarSearchClose = findViewById(R.id.search_close_btn)
        }

        toolbarMenu = view.findViewById(R.id.toolbar_menu)

        // Order matters: views are found before any styling, and resources are loaded before
        // styles and fonts are applied.
        loadResources()
        setUpStyles()
        setUpFonts()
    }

    private fun loadResources() {
        boldFont    = ServiceLocator.choiceFonts?.bold
        regularFont = ServiceLocator.choiceFonts?.regular
        styles      = ServiceLocator.choiceStyleSheet
    }

    private fun setUpFonts() {
        boldFont?.let { toolbarTitle?.typeface = it }
        regularFont?.let { etToolbarSearch?.typeface = it }
    }

    private fun setUpStyles() {
        // With no style sheet at all, only the night-mode fallbacks for the icons and the search
        // background run; the tab background and the search foreground keep the layout's values.
        styles?.run {
            tabBackgroundColor?.also {
                toolbar?.setBackgroundColor(it)
            toolbarContainer?.setBackgroundColor(it)
            }
            // Falls back to the dark theme colors when no tab text colour is set
            tabTextColor?.also {
                toolbarIcon?.imageTintList = ColorStateList.valueOf(it)
                toolbarMenu?.imageTintList = ColorStateList.valueOf(it)
                toolbarTitle?.setTextColor(it)
            } ?: applyDarkThemeToolbarIconsColor()
            // Like the also above, returns the colour itself, so this fallback runs only when
            // searchBarBackgroundColor is null.
            searchBarBackgroundColor?.also {
                toolbarSearch?.setBackgroundTintList(ColorStateList.valueOf(it))
            } ?: applyDarkThemeSearchBackground()
            // There is no fallback here: a null foreground colour leaves the search text, hint and
            // icons unchanged.
            searchBarForegroundColor?.also {
                etToolbarSearch?.apply {
                    setTextColor(it)
                    setHintTextColor(it)
                }
                ivToolbarSearch?.imageTintList = ColorStateList.valueOf(it)
                ivToolbarSearchClose?.imageTintList = ColorStateList.valueOf(it)
            }

        } ?: run {
            applyDarkThemeToolbarIconsColor()
            applyDarkThemeSearchBackground()
        }
    }

    private fun applyDarkThemeToolbarIconsColor() {
        toolbarIcon?.let {
            it.imageTintList = getToolbarColorForDarkMode()
        }
        toolbarMenu?.let {
            it.imageTintList = getToolbarColorForDarkMode()
        }
        toolbarTitle?.let {
            it.setTextColor(getToolbarColorForDarkMode())
        }
    }

    private fun getToolbarColorForDarkMode(): ColorStateList? {
        // Masks uiMode down to the night bits; for example, a device in dark mode gives
        // UI_MODE_NIGHT_YES and white, while no, undefined or any other value gives black.
        val nightModeFlags = requireContext().resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK
        val color = when (nightModeFlags) {
            Configuration.UI_MODE_NIGHT_YES -> R.color.colorWhite
            Configuration.UI_MODE_NIGHT_NO -> R.color.colorBlack
            Configuration.UI_MODE_NIGHT_UNDEFINED -> R.color.colorBlack
            else -> R.color.colorBlack
        }
        return ContextCompat.getColorStateList(requireContext(), color)
    }

    private fun applyDarkThemeSearchBackground() {
        if(toolbarSearch == null) return

        // Reads the mode from the search view's own context rather than the fragment's; the null
        // check above is what lets the later !! calls through.
        val nightModeFlags =
            toolbarSearch!!.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val color = when (nightModeFlags) {
            Configuration.UI_MODE_NIGHT_YES -> R.color.search_bar_dark_color
            Configuration.UI_MODE_NIGHT_NO -> R.color.search_bar_light_color
            Configuration.UI_MODE_NIGHT_UNDEFINED -> R.color.search_bar_light_color
            else -> R.color.search_bar_light_color
        }

        toolbarSearch!!.backgroundTintList = ContextCompat.getColorStateList(toolbarSearch!!.context, color)
    }

}
