package com.inmobi.cmp.data.model

/**
 * Texts of the legitimate-interest screen.
 */
data class LegInterestScreen(val title: String = "")
