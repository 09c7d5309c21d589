/*
 * Holds a publisher's consent and privacy configuration, with a default for every property so a
 * partially filled config still builds. Its one behaviour turns the publisher's own purpose and
 * feature ids into a Vendor entry that sits alongside real vendors.
 */
package com.inmobi.cmp.core.model.portalconfig

import com.inmobi.cmp.core.model.gvl.Vendor

/**
 * Equality and copy cover all constructor properties; publisherLogo is the only var, so it is the
 * only one that can change after construction. Non-empty defaults: gvlVersion is 2,
 * initScreenRejectButtonShowing is true, totalVendors is null.
 */
data class CoreConfig(
    val inmobiAccountId: String = "",
    val privacyMode: List<String> = emptyList(),
    val uspJurisdiction: List<String> = emptyList(),
    val uspLspact: String = "",
    val hashCode: String = "",
    val publisherCountryCode: String = "",
    val publisherName: String = "",
    val vendorPurposeIds: List<Int> = emptyList(),
    val vendorFeaturesIds: List<Int> = emptyList(),
    val vendorPurposeLegitimateInterestIds: List<Int> = emptyList(),
    val vendorSpecialFeaturesIds: List<Int> = emptyList(),
    val vendorSpecialPurposesIds: List<Int> = emptyList(),
    val googleEnabled: Boolean = false,
    val consentScope: String = "",
    val lang: String = "",
    val displayUi: String = "",
    val initScreenRejectButtonShowing: Boolean = true,
    var publisherLogo: String = "",
    val publisherPurposeIds: List<Int> = emptyList(),
    val publisherPurposeLegitimateInterestIds: List<Int> = emptyList(),
    val publisherSpecialPurposesIds: List<Int> = emptyList(),
    val publisherFeaturesIds: List<Int> = emptyList(),
    val publisherSpecialFeaturesIds: List<Int> = emptyList(),
    val publisherConsentRestrictionIds: List<Int> = emptyList(),
    val publisherLIRestrictionIds: List<Int> = emptyList(),
    val stacks: List<Int> = emptyList(),
    val vendorListUpdateFreq: Int = 0,
    val thirdPartyStorageType: String = "",
    // CCPA Configuration
    val suppressCcpaLinks: Boolean = false,
    val uspDeleteDataLink: String = "",
    val uspAccessDataLink: String = "",
    val uspPrivacyPolicyLink: String = "",
    val gvlVersion: Int = 2,
    val totalVendors: Int? = null,
    val gbcConfig: GBCConfig = GBCConfig()
) {

    /**
     * Creates a synthetic publisher "Vendor" entry when a publisher name and
     * publisher-specific purpose/feature ids are present in the configuration.
     */
    fun getPublisherVendor(): Vendor? {
        // takeIf yields this config when the condition holds and null otherwise, so let builds the
        // Vendor only in the first case. For example, name "News" with publisherPurposeIds [1, 1,
        // 3] gives purposes {1, 3}, since toMutableSet drops duplicates.
        return takeIf {
            // An empty name returns null even when ids exist. The consent and LI restriction id
            // lists neither count toward this test nor go into the Vendor.
            publisherName.isNotEmpty() && (publisherPurposeIds.isNotEmpty()
                    || publisherPurposeLegitimateInterestIds.isNotEmpty()
                    || publisherFeaturesIds.isNotEmpty()
                    || publisherSpecialFeaturesIds.isNotEmpty()
                    || publisherSpecialPurposesIds.isNotEmpty())
        }?.let {
            // The publisher entry always carries id -1, no flexible purposes, an empty policy URL
            // and no deleted date or overflow.
            Vendor(
                -1,
                publisherName,
                null,
                purposes = publisherPurposeIds.toMutableSet(),
                legIntPurposes = publisherPurposeLegitimateInterestIds.toMutableSet(),
                flexiblePurposes = mutableSetOf(),
                specialPurposes = publisherSpecialPurposesIds.toMutableSet(),
                features = publisherFeaturesIds.toMutableSet(),
                specialFeatures = publisherSpecialFeaturesIds.toMutableSet(),
                "",
                null,
                null
            )
        }
    }
}
