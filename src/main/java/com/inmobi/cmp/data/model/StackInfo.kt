package com.inmobi.cmp.data.model

/**
 * A stack on the options screen with the label of its switches' state (all, some or none on).
 */
data class StackInfo(val id: Int, val name: String, val selectedState: String)
