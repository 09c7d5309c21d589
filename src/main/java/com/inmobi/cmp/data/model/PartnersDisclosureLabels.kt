package com.inmobi.cmp.data.model

/**
 * Labels of a partner's device-storage disclosures.
 */
data class PartnersDisclosureLabels(
    val title: String = "",
    val type: String = "",
    val maxAge: String = "",
    val domain: String = "",
    val purposes: String = ""
)
