/*
 * SYSTEM leaves the choice to the device's night mode at the moment the style sheet is read.
 */
package com.inmobi.cmp.data.model

/**
 * Which of the app's two style sheets the consent screens take: the light one, the dark one, or
 * the one matching the device's night mode.
 */
enum class ThemeMode {
    LIGHT,
    DARK,
    SYSTEM
}
