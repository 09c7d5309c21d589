/*
 * Holds mutable, nullable settings: theme mode, day and night style ids, and two font ids.
 */
package com.inmobi.cmp.data.model

data class ChoiceStylesResources(
    var themeMode: ThemeMode? = null,
    var styleId: Int? = null,
    var styleIdNight: Int? = null,
    var boldFont: Int? = null,
    var regularFont: Int? = null
)
