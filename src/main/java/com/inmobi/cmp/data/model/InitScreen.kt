package com.inmobi.cmp.data.model

/**
 * Texts of the first consent screen.
 */
data class InitScreen(
    val title: String = "",
    val body: String = "",
    val accept: String = "",
    val reject: String = "",
    val settings: String = "",
    val consentLink: String = "",
    val privacyPolicyLink: String = "",
    val privacyPolicyLinkText: String = ""
)
