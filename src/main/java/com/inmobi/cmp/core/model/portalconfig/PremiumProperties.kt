package com.inmobi.cmp.core.model.portalconfig

/**
 * Vendor filters: Google provider ids to keep, and IAB vendor ids to drop or to keep.
 */
data class PremiumProperties(
    val googleWhitelist: List<Int> = emptyList(),
    val vendorBlacklist: List<Int> = emptyList(),
    val vendorWhitelist: List<Int> = emptyList()
)
