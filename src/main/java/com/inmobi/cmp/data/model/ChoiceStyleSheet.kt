/*
 * Holds optional color values for dividers, tabs, the search bar, toggles, the background, text
 * kinds and buttons, including their disabled states.
 */
package com.inmobi.cmp.data.model

/**
 * Every field defaults to null, so a caller can set only the colors it needs and leave the rest
 * unset; each color is a plain Int.
 */
data class ChoiceStyleSheet(
    // Global UI elements
    val dividerColor: Int? = null,
    val tabBackgroundColor: Int? = null,
    val searchBarBackgroundColor: Int? = null,
    val searchBarForegroundColor: Int? = null,
    val toggleActiveColor: Int? = null,
    val toggleInactiveColor: Int? = null,

    // Background
    val globalBackgroundColor: Int? = null,

    // Text colors
    val titleTextColor: Int? = null,
    val bodyTextColor: Int? = null,
    val tabTextColor: Int? = null,
    val menuTextColor: Int? = null,
    val linkTextColor: Int? = null,

    // Buttons
    val buttonTextColor: Int? = null,
    val buttonDisabledTextColor: Int? = null,
    val buttonBackgroundColor: Int? = null,
    val buttonDisabledBackgroundColor: Int? = null
)
