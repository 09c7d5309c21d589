package com.inmobi.cmp.core.model.portalconfig

/**
 * The publisher's vendors outside the IAB list, with a hash the portal gives that list.
 */
data class NonIabVendorsInfo(
    val nonIabVendorsHash: String = "",
    val nonIabVendorList: List<NonIabVendor> = emptyList()
)
