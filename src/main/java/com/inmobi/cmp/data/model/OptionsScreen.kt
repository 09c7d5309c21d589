package com.inmobi.cmp.data.model

/**
 * Labels of the options screen for a group whose switches are some, all or none on.
 */
data class OptionsScreen(
    val someLabel: String = "",
    val allLabel: String = "",
    val noneLabel: String = ""
)
