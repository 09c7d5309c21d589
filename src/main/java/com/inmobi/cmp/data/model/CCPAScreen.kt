package com.inmobi.cmp.data.model

/**
 * Texts of the do-not-sell screen; the body is one paragraph per entry.
 */
data class CCPAScreen(
    val title: String = "",
    val backLabel: String = "",
    val body: List<String> = emptyList()
)
