package com.inmobi.cmp.model

/**
 * The non-IAB vendors' choices as handed to the app: whether GDPR applies, whether every vendor
 * was asked for, the stored encoded string and each vendor id's consent.
 */
data class NonIABData(
    val gdprApplies: Boolean,
    val fetchAll: Boolean,
    val hasGlobalScope: Boolean,
    val consentString: String,
    val nonIabVendorConsents: Map<Int, Boolean>
)
