package com.inmobi.cmp.data.model

/**
 * Labels of the options screen for a group whose switches are some, all or none on, of its save
 * button and of the close button of a purpose's legal texts.
 */
data class OptionsScreen(
    val someLabel: String = "",
    val allLabel: String = "",
    val noneLabel: String = "",
    val saveLabel: String = "",
    val closeLabel: String = ""
)
