/*
 * Holds the mutable state that becomes a TC string: header fields with their defaults, one Vector
 * per choice list, and the publisher restrictions tied to a vendor list. setAll and unsetAll flip
 * every existing entry of the choice vectors at once, and updateGvl swaps the list and takes its
 * versions. The start stamps cmpId and cmpVersion, and SemanticPreEncoder aligns the versions and
 * vendor vectors with gvl again before encoding.
 */
package com.inmobi.cmp.core.model

import com.inmobi.cmp.core.model.gvl.GVL

/**
 * The values a TC string carries, plus the Google and non-IAB vendor choices kept beside it.
 * created and updated are epoch milliseconds; the string keeps them in deciseconds.
 */
class TCModel(gvl: GVL?) {
    var version: Int = 2
    var created: Long = System.currentTimeMillis()
    /**
     * Starts equal to created, so a new model's two dates match until something updates it.
     */
    var updated: Long = created
    var cmpId: Int = 0
    var cmpVersion: Int = 0
    var consentScreen: Int = 0
    /**
     * Must stay two letters A to Z, as LangEncoder throws on anything else; the same holds for
     * publisherCountryCode.
     */
    var consentLanguage: String = "EN"
    var vendorListVersion: Int = 0
    /**
     * Replaced by the list's tcfPolicyVersion whenever a list with one is applied.
     */
    var policyVersion: Int = 2
    var isServiceSpecific: Boolean = false
    var useNonStandardStacks: Boolean = false
    var purposeOneTreatment: Boolean = false
    var publisherCountryCode: String = "AA"
    var numCustomPurposes: Int = 0

    var specialFeatureOptions: Vector = Vector()
    var purposeConsents: Vector = Vector()
    var purposeLegitimateInterests: Vector = Vector()
    var vendorConsents: Vector = Vector()
    var vendorLegitimateInterests: Vector = Vector()
    var publisherConsents: Vector = Vector()
    var publisherLegitimateInterests: Vector = Vector()
    var publisherCustomConsents: Vector = Vector()
    var publisherCustomLegitimateInterests: Vector = Vector()
    var vendorsAllowed: Vector = Vector()
    var vendorsDisclosed: Vector = Vector()
    var googleVendorConsents: Vector = Vector()
    var nonIabVendorConsents: Vector = Vector()
    var nonIabVendorLegitimateInterests: Vector = Vector()

    /**
     * Built with the list given to the constructor; updateGvl does not touch it, so after a new
     * list the caller assigns publisherRestrictions.gvl itself, as the start does.
     */
    var publisherRestrictions: PurposeRestrictionVector = PurposeRestrictionVector(gvl)
    var gvl: GVL? = gvl

    /**
     * Rebuilt on each access, so a vector replaced through its var is the one changed.
     * vendorsAllowed and vendorsDisclosed are left out, so setAll and unsetAll never touch them.
     */
    private val choices: List<Vector>
        get() = listOf(
            specialFeatureOptions, purposeConsents, purposeLegitimateInterests, vendorConsents,
            vendorLegitimateInterests, publisherConsents, publisherLegitimateInterests,
            publisherCustomConsents, publisherCustomLegitimateInterests, googleVendorConsents,
            nonIabVendorConsents, nonIabVendorLegitimateInterests
        )

    /**
     * Accepts every choice the model holds an entry for.
     */
    fun setAll() = choices.forEach { it.setAllOwnedItems() }

    /**
     * Refuses every choice the model holds an entry for.
     */
    fun unsetAll() = choices.forEach { it.unsetAllOwnedItems() }

    /**
     * Takes the list and its versions; the start hands the list to the publisher restrictions
     * once it has moved the restricted purposes.
     */
    fun updateGvl(gvl: GVL) {
        this.gvl = gvl
        // A null version on the list keeps the model's current value.
        gvl.vendorListVersion?.let { vendorListVersion = it }
        gvl.tcfPolicyVersion?.let { policyVersion = it }
    }
}
