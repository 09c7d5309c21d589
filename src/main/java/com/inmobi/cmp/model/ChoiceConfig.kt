package com.inmobi.cmp.model

/**
 * The stored portal configuration as the portal sent it.
 */
data class ChoiceConfig(val json: String)
