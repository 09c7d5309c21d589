package com.inmobi.cmp.data.model

/**
 * Texts of the partners screen.
 */
data class PartnerScreen(val partnersLabel: String = "")
