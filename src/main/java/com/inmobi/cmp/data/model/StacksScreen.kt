package com.inmobi.cmp.data.model

/**
 * Texts of the stack screen.
 */
data class StacksScreen(val title: String = "")
