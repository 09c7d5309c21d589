package com.inmobi.cmp.core.model.portalconfig

/**
 * A vendor outside the IAB list and the purposes it asks consent or legitimate interest for.
 */
data class NonIabVendor(
    val vendorId: Int = 0,
    val name: String = "",
    val nonIabPurposeConsentIds: List<Int> = emptyList(),
    val nonIabPurposeLegitimateInterestIds: List<Int> = emptyList()
)
