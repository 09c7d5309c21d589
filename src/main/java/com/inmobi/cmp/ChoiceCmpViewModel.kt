/*
 * Holds the consent state for one app session and decides whether the consent screen must be
 * shown. Suspend loaders fetch the portal config, GVL, approved CMP list, geo data, partner lists,
 * translations and GBC purposes on the IO dispatcher, and the caller passes the results back
 * through the update and set methods. The GVL-based filters, defaults and checks act only once
 * updateTcModel has put a GVL into tcModel, and the geo-dependent answers depend on updateGeoIp or
 * setGeoIP. shouldShowCmp compares stored versions and hashes with the current config.
 * setCmpInfoPreferences then writes new versions and hashes to SharedStorage, so the next run
 * compares against them.
 */
package com.inmobi.cmp

import com.inmobi.cmp.core.error.ErrorLogger
import com.inmobi.cmp.core.model.ACString
import com.inmobi.cmp.core.model.Country
import com.inmobi.cmp.core.model.GoogleVendorList
import com.inmobi.cmp.core.model.IabApprovedCmpList
import com.inmobi.cmp.core.model.TCModel
import com.inmobi.cmp.core.model.TCString
import com.inmobi.cmp.core.model.encoder.BinaryStringEncoder
import com.inmobi.cmp.core.model.geo.EUCountries
import com.inmobi.cmp.core.model.geo.GeoIP
import com.inmobi.cmp.core.model.gvl.ConsentLanguages
import com.inmobi.cmp.core.model.gvl.GVL
import com.inmobi.cmp.core.model.gvl.Vendor
import com.inmobi.cmp.core.model.portalconfig.DisplayUI
import com.inmobi.cmp.core.model.portalconfig.GBCApplicablePurpose
import com.inmobi.cmp.core.model.portalconfig.PortalConfig
import com.inmobi.cmp.core.model.portalconfig.PrivacyAcceptance
import com.inmobi.cmp.core.model.portalconfig.PrivacyMode
import com.inmobi.cmp.core.util.DateUtil
import com.inmobi.cmp.core.util.md5
import com.inmobi.cmp.data.repository.CmpRepository
import com.inmobi.cmp.data.repository.GBCRepository
import com.inmobi.cmp.data.repository.GeoIPRepository
import com.inmobi.cmp.data.repository.GoogleVendorsRepository
import com.inmobi.cmp.data.repository.GvlRepository
import com.inmobi.cmp.data.repository.PortalConfigRepository
import com.inmobi.cmp.data.repository.TranslationsTextRepository
import com.inmobi.cmp.data.storage.SharedStorage
import com.inmobi.cmp.data.storage.SharedStorageKeys
import com.inmobi.cmp.model.ChoiceConfig
import com.inmobi.cmp.model.ChoiceError
import com.inmobi.cmp.model.NonIABData
import com.inmobi.cmp.presentation.gbc.GBCUtil
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * portalConfig is one shared object that updatePortalConfig changes in place. The private fields
 * below are mutable state that the filters and checks read between calls.
 */
class ChoiceCmpViewModel(
    private var storage: SharedStorage,
    private val tcModel: TCModel,
    val portalConfig: PortalConfig,
    private val gvlRepository: GvlRepository,
    private val cmpRepository: CmpRepository,
    private val portalConfigRepository: PortalConfigRepository,
    private var translationsTextRepository: TranslationsTextRepository,
    private val geoIPRepository: GeoIPRepository,
    private val googleVendorsRepository: GoogleVendorsRepository,
    private val gbcRepository: GBCRepository,
) {
    /**
     * Starts empty. updateGoogleVendorList replaces it and then filters it in place;
     * setGoogleVendorList replaces it without filtering.
     */
    private var googleVendorList: GoogleVendorList = GoogleVendorList()
    /**
     * Stays empty until updateCmpList runs, and until then isCmpApproved returns false, which
     * alone makes shouldShowCmp true when its other preconditions hold.
     */
    private var iabApprovedCmpList: IabApprovedCmpList = IabApprovedCmpList()
    /**
     * Null until updateGeoIp or setGeoIP runs. With null, isCountryUS is false and no country
     * entry in the GBC locations can match.
     */
    private var geoIP: GeoIP? = null
    private var lastPolicyVersion: Int = -1
    private var started: Boolean = false

    init {
        // Loads the value that setCmpInfoPreferences saved under POLICY_VERSION on an earlier run,
        // so hasTcfChanged compares against it.
        lastPolicyVersion = storage.getIntPreference(SharedStorageKeys.POLICY_VERSION)
    }

    /**
     * Only the first element of the whitelist decides the mode. An empty list or a list starting
     * with 1 keeps every partner, one starting with -1 removes them all, and any other list keeps
     * the partners whose provider id it contains. Example: whitelist [5, 9] with provider ids 5,
     * 7, 9 keeps 5 and 9, while [1, 5] keeps all three.
     */
    private fun applyGoogleVendorWhitelistFilter() {
        val googleWhitelist = portalConfig.getPremiumProperties().getGoogleWhitelist()
        /* If Whitelist is [1], we don't apply any filters*/
        if (googleWhitelist.isEmpty() || googleWhitelist.first() == 1) {
            return
        }
        /* If Whitelist is [-1], then it will be considered as empty whitelist, no whitelisted google partners:*/
        if (googleWhitelist.isEmpty() || googleWhitelist.first() == -1) {
            // Clears the map held by the current googleVendorList in place, rather than replacing
            // it.
            getGoogleVendorList().getGoogleVendorsInfoList().clear()
            return
        }
        // Replaces the map with a filtered copy, so only the entries that match survive.
        getGoogleVendorList().setGoogleVendorsInfoList(
            getGoogleVendorList().getGoogleVendorsInfoList().filter {
                googleWhitelist.contains(it.value.getProvider_id())
            }.toMutableMap(),
        )
    }

    /**
     * Moves each vendor's flexible purposes between consent and legitimate interest, according to
     * the publisher restriction ids. The vendor objects inside the GVL are changed in place. If an
     * id is in both restriction lists, the legitimate-interest branch runs second and wins.
     * Example: flexible purpose 3 listed in both ends up only in getLegIntPurposes.
     */
    private fun applyPublisherRestrictions() {
        getTcModel().getGvl()?.getVendors()?.forEach { vendors ->
            vendors.value.getFlexiblePurposes().forEach { flexiblePurpose ->
                val flexibleId = flexiblePurpose.toInt()
                if (portalConfig.getCoreConfig().getPublisherConsentRestrictionIds().contains(flexibleId)) {
                    vendors.value.getPurposes().add(flexibleId)
                    vendors.value.getLegIntPurposes().remove(flexibleId)
                }
                if (portalConfig.getCoreConfig().getPublisherLIRestrictionIds().contains(flexibleId)) {
                    vendors.value.getLegIntPurposes().add(flexibleId)
                    vendors.value.getPurposes().remove(flexibleId)
                }
            }
        }
    }

    /**
     * A non-empty blacklist takes precedence, and the whitelist is applied only when the blacklist
     * is empty. Both match on vendor id and do nothing while the GVL is null.
     */
    private fun applyVendorBlacklistFilter() {
        val vendorBlacklist = portalConfig.getPremiumProperties().getVendorBlacklist()
        if (vendorBlacklist.isNotEmpty()) {
            getTcModel().getGvl()?.let { gvl ->
                val vendorsList = gvl.getVendors().filter {
                    !vendorBlacklist.contains(it.value.getId())
                }
                gvl.setVendors(vendorsList.toMutableMap())
            }
        } else {
            applyVendorWhitelistFilter()
        }
    }

    /**
     * An empty whitelist keeps every vendor.
     */
    private fun applyVendorWhitelistFilter() {
        val vendorWhitelist = portalConfig.getPremiumProperties().getVendorWhitelist()
        if (vendorWhitelist.isNotEmpty()) {
            getTcModel().getGvl()?.let { gvl ->
                val vendorsList = gvl.getVendors().filter {
                    vendorWhitelist.contains(it.value.getId())
                }
                gvl.setVendors(vendorsList.toMutableMap())
            }
        }
    }

    /**
     * Builds the string forms of the GBC applicable purposes and the enabled flag into one string
     * and hashes it. isGBCUpdated compares the hash with the stored GBC_PURPOSE_HASH.
     */
    private fun generateGBCPortalConfigHash(): String {
        val configString =
            "${portalConfig.getCoreConfig().getGbcConfig().getApplicablePurposes()}${portalConfig.getCoreConfig().getGbcConfig().getEnabled()}"
        return configString.md5
    }

    /**
     * Hashes the non-IAB vendors hash together with the string forms of the stacks and the
     * publisher id lists. A change to any of them changes the hash, which makes
     * isOptionHashUpdated false and causes setOptionHashPreference to rewrite the stored hashes.
     */
    private fun generatePortalConfigHash(): String {
        val npaPortalConfig = "${portalConfig.getNonIabVendorsInfo().getNonIabVendorsHash()}" +
            "${portalConfig.getCoreConfig().getStacks()}" +
            "${portalConfig.getCoreConfig().getPublisherFeaturesIds()}" +
            "${portalConfig.getCoreConfig().getPublisherSpecialFeaturesIds()}" +
            "${portalConfig.getCoreConfig().getPublisherSpecialPurposesIds()}" +
            "${portalConfig.getCoreConfig().getPublisherPurposeIds()}" +
            "${portalConfig.getCoreConfig().getPublisherPurposeLegitimateInterestIds()}"
        return npaPortalConfig.md5
    }

    /**
     * Reads and decodes the stored additional-consent string again on every call, returning its
     * set of provider ids.
     */
    private fun getGoogleConsentsPref(): Set<Int> {
        return ACString.decode(storage.getStringPreference(SharedStorageKeys.ADDTL_CONSENT))
    }

    /**
     * A null fetchVendorIds returns all non-IAB consents with fetchAll set to true. A set keeps
     * only the matching vendor ids, so an empty set gives an empty map with fetchAll false.
     */
    fun getNonIABData(fetchVendorIds: Set<Int>? = null): NonIABData {
        // Only a stored 1, as written by setCmpInfoPreferences, counts as applying.
        val gdprApplies = (storage.getIntPreference(SharedStorageKeys.GDPR_APPLIES) == 1)
        var vendorConsents = getTcModel().getNonIabVendorConsents().map
        val consentString = storage.getStringPreference(SharedStorageKeys.NON_IAB_CONSENT_ENCODED)
        val fetchAll = fetchVendorIds == null

        fetchVendorIds?.let { fetchVendors ->
            vendorConsents = vendorConsents.filter { consent ->
                fetchVendors.contains(consent.key)
            }
        }

        return NonIABData(gdprApplies, fetchAll, false, consentString, vendorConsents)
    }

    /**
     * Returns false whenever GBC is not enabled for this location, whatever the stored hash says.
     */
    private fun hasGBCChanged(): Boolean {
        return if (isGBCEnabled()) isGBCUpdated() else false
    }

    /**
     * Compares the version loaded in init, or passed to setLastPolicyVersion, with the GVL's TCF
     * policy version. It falls back to the stored TCF_POLICY_VERSION when no GVL is loaded.
     */
    private fun hasTcfChanged(): Boolean {
        return lastPolicyVersion != getTcfPolicyVersion()
    }

    /**
     * True when at least one of the given purposes is among the portal vendor purpose ids. An
     * empty set gives false.
     */
    private fun hasVendorPurposes(vendorPurposes: Set<Int>): Boolean {
        val portalPurposes = portalConfig.getCoreConfig().getVendorPurposeIds()
        return vendorPurposes.any { portalPurposes.contains(it) }
    }

    /**
     * Looks up the CMP id, as a string key, in the list passed to updateCmpList.
     */
    private fun isCmpApproved(): Boolean {
        val sdkId = getTcModel().getCmpId().toString()
        val cmpEl = iabApprovedCmpList.getCmpInfoMap()

        return cmpEl.containsKey(sdkId)
    }

    /**
     * Needs the enabled flag plus a location match: the worldwide token, the EEA token together
     * with an EU country, or the country code written in all upper or all lower case. Example:
     * locations ["us"] with geo country "US" match through lowercase().
     */
    private fun isGBCEnabled(): Boolean {
        if (!portalConfig.getCoreConfig().getGbcConfig().getEnabled()) {
            return false
        }
        return (
            portalConfig.getCoreConfig().getGbcConfig().getLocations()
                .contains(Country.WORLDWIDE.getValue()) ||
                ((portalConfig.getCoreConfig().getGbcConfig().getLocations().contains(Country.EEA.getValue()) && EUCountries.isEUCountry(geoIP?.country)) || (
                    portalConfig.getCoreConfig().getGbcConfig().getLocations()
                        .contains(geoIP?.country?.uppercase()) || portalConfig.getCoreConfig().getGbcConfig().getLocations()
                        .contains(geoIP?.country?.lowercase())
                    ))
            )
    }

    /**
     * True when the stored GBC hash differs from the hash of the current GBC config.
     */
    private fun isGBCUpdated(): Boolean {
        val lastSyncedPurposeHash = storage.getStringPreference(SharedStorageKeys.GBC_PURPOSE_HASH)
        return lastSyncedPurposeHash != generateGBCPortalConfigHash()
    }

    /**
     * True means the GVL is treated as current: fewer days have passed since the last update than
     * the configured frequency, or the loaded version is not newer than the stored one. Example:
     * frequency 7, last update 10 days ago, loaded version 50 and stored 48 gives false, so
     * shouldShowCmp shows the screen and setGvlVersionPreference stores 50 with the current time.
     */
    private fun isGvlUpdated(): Boolean {
        val frequency = portalConfig.getCoreConfig().getVendorListUpdateFreq()
        val gvlLastUpdated = storage.getLongPreference(SharedStorageKeys.VENDOR_LIST_LAST_UPDATED)
        val currentDate = System.currentTimeMillis()
        val difference = DateUtil.getDaysDifference(gvlLastUpdated, currentDate)
        return (difference < frequency) || (getVendorListVersion() <= storage.getIntPreference(SharedStorageKeys.VENDOR_LIST_VERSION))
    }

    /**
     * Builds the same composite that setOptionHashPreference stores, so it returns true only while
     * both the portal hash and the stored non-IAB consent hash are unchanged since that write.
     */
    private fun isOptionHashUpdated(): Boolean {
        val lastSyncedHash = storage.getStringPreference(SharedStorageKeys.NON_IAB_VENDOR_CONSENT_HASH)
        val compositeHash = "${generatePortalConfigHash()}$lastSyncedHash"
        val lastSyncedOptionHash = storage.getStringPreference(SharedStorageKeys.OPTION_HASH)
        return compositeHash == lastSyncedOptionHash
    }

    /**
     * Matches vendors that declare only special purposes and no consent or legitimate-interest
     * purposes. setDefaultLegIntConsents treats these like vendors with legitimate-interest
     * purposes.
     */
    private fun isSpecialPurposesLegInt(vendor: Vendor): Boolean {
        return vendor.getPurposes().isEmpty() && vendor.getLegIntPurposes().isEmpty() && vendor.getSpecialPurposes().isNotEmpty()
    }

    /**
     * Only sets bits for the decoded provider ids and never unsets any. Nothing happens when no
     * string is stored.
     */
    private fun loadACStringConsents() {
        (storage.getStringPreference(SharedStorageKeys.ADDTL_CONSENT).takeIf { it.isNotEmpty() })?.let { addtlConsent ->
            val itemsList = ACString.decode(addtlConsent)
            itemsList.forEach { vendorId ->
                getTcModel().getGoogleVendorConsents().set(vendorId)
            }
        }
    }

    /**
     * Both vectors are loaded only when the stored consent string is non-empty. The
     * legitimate-interest string is not checked on its own.
     */
    private fun loadNonIabConsents() {
        if (storage.getStringPreference(SharedStorageKeys.NON_IAB_VENDOR_CONSENTS).isNotEmpty()) {
            getTcModel().getNonIabVendorConsents().setOwnedItems(
                BinaryStringEncoder.getVector(
                    storage.getStringPreference(SharedStorageKeys.NON_IAB_VENDOR_CONSENTS),
                ),
            )
            getTcModel().getNonIabVendorLegitimateInterests().setOwnedItems(
                BinaryStringEncoder.getVector(
                    storage.getStringPreference(SharedStorageKeys.NON_IAB_VENDOR_LEG_INTERESTS),
                ),
            )
        }
    }

    /**
     * Overlays the choices decoded from the stored TC string on top of the defaults. Purpose
     * consents and special feature options are set on top of the current bits. Purpose legitimate
     * interests, vendor consents and vendor legitimate interests are cleared first, so only the
     * decoded values remain and the defaults set earlier for them are dropped.
     */
    private fun loadTCStringConsents() {
        (storage.getStringPreference(SharedStorageKeys.TC_STRING).takeIf { it.isNotEmpty() }).let {
            if (!it.isNullOrEmpty()) {
                val tc = TCString.decode(it)

                // Purpose Consents
                getTcModel().getPurposeConsents().set(tc.getPurposeConsents())

                // Purpose Legitimate Interests
                getTcModel().getPurposeLegitimateInterests().apply {
                    unsetAllOwnedItems()
                    set(tc.getPurposeLegitimateInterests())
                }

                // Special Feature Options
                getTcModel().getSpecialFeatureOptions().set(tc.getSpecialFeatureOptions())

                // Vendor Consents
                getTcModel().getVendorConsents().apply {
                    unsetAllOwnedItems()
                    setOwnedItems(tc.getVendorConsents())
                }

                // Vendor Legitimate Interests
                getTcModel().getVendorLegitimateInterests().apply {
                    unsetAllOwnedItems()
                    setOwnedItems(tc.getVendorLegitimateInterests())
                }
            }
        }
    }

    /**
     * Stores the current GBC hash only when GBC is enabled, so hasGBCChanged returns false on the
     * next check.
     */
    private fun saveGBCHash() {
        if (isGBCEnabled()) {
            storage.setStringPreference(SharedStorageKeys.GBC_PURPOSE_HASH, generateGBCPortalConfigHash())
        }
    }

    /**
     * Turns on vendor legitimate interest for every GVL vendor that has legitimate-interest
     * purposes or only special purposes. If a TC string is stored, loadTCStringConsents later
     * clears these bits and replaces them.
     */
    private fun setDefaultLegIntConsents() {
        getTcModel().getGvl()?.getVendors()?.forEach { (_, vendor) ->
            if ((vendor.getLegIntPurposes().isNotEmpty() || isSpecialPurposesLegInt(vendor)) && !getTcModel().getVendorLegitimateInterests().contains(vendor.getId())) {
                getTcModel().getVendorLegitimateInterests().set(vendor.getId())
            }
        }
    }

    /**
     * Unsets consent for non-IAB vendors whose consent purposes overlap the portal vendor
     * purposes. It sets legitimate interest for every non-IAB vendor that declares any
     * legitimate-interest purpose.
     */
    private fun setDefaultNonIabConsents() {
        portalConfig.getNonIabVendorsInfo().getNonIabVendorList().forEach { vendor ->
            if (hasVendorPurposes(vendor.getNonIabPurposeConsentIds().toSet())) {
                getTcModel().getNonIabVendorConsents().unset(vendor.getVendorId())
            }
            if (vendor.getNonIabPurposeLegitimateInterestIds().isNotEmpty()) {
                getTcModel().getNonIabVendorLegitimateInterests().set(vendor.getVendorId())
            }
        }
    }

    /**
     * Only vendors without a deleted date are considered.
     */
    private fun setDefaultPartnersConsents() {
        getTcModel().getGvl()?.getVendors()?.filter { it.value.getDeletedDate() == null }
            ?.forEach { (_, vendor) ->
                if (!getTcModel().getVendorConsents()
                        .contains(vendor.getId())
                ) {
                    getTcModel().getVendorConsents().unset(vendor.getId())
                }
            }
    }

    /**
     * Gathers the purposes used by any GVL or non-IAB vendor. It then keeps only the GVL purposes
     * that are both in that set and in the portal vendor purpose ids.
     */
    private fun setDefaultPurposesConsents() {
        val purposesIds = mutableSetOf<Int>()

        getTcModel().getGvl()?.getVendors()?.forEach { (_, vendor) ->
            purposesIds.addAll(vendor.getPurposes())
        }

        portalConfig.getNonIabVendorsInfo().getNonIabVendorList().forEach { nonIabVendor ->
            purposesIds.addAll(nonIabVendor.getNonIabPurposeConsentIds())
        }

        val purposes = getTcModel().getGvl()?.getPurposes()

        purposes?.filter {
            purposesIds.contains(it.value.getId())
        }?.filter {
            portalConfig.getCoreConfig().getVendorPurposeIds().contains(it.value.getId())
        }?.forEach {
            if (!getTcModel().getPurposeConsents().contains(it.value.getId())) {
                getTcModel().getPurposeConsents().unset(it.value.getId())
            }
        }
    }

    /**
     * Turns on legitimate interest for every GVL purpose listed in the portal legitimate-interest
     * ids, whether or not any vendor uses it.
     */
    private fun setDefaultPurposesLegitimateInterest() {
        getTcModel().getGvl()?.getPurposes()?.filter {
            portalConfig.getCoreConfig().getVendorPurposeLegitimateInterestIds().contains(
                it.value.getId(),
            )
        }?.forEach {
            if (!getTcModel().getPurposeLegitimateInterests().contains(it.value.getId())) {
                getTcModel().getPurposeLegitimateInterests().set(it.value.getId())
            }
        }
    }

    /**
     * Considers only the special features that at least one vendor declares and that the portal
     * also lists.
     */
    private fun setDefaultSpecialFeaturesConsents() {
        val featuresIds = mutableSetOf<Int>()

        getTcModel().getGvl()?.getVendors()?.forEach { (_, vendor) ->
            featuresIds.addAll(vendor.getSpecialFeatures())
        }

        getTcModel().getGvl()?.getSpecialFeatures()?.filter {
            featuresIds.contains(it.value.getId())
        }?.filter {
            portalConfig.getCoreConfig().getVendorSpecialFeaturesIds().contains(it.value.getId())
        }?.forEach {
            if (!getTcModel().getSpecialFeatureOptions().contains(it.value.getId())) {
                getTcModel().getSpecialFeatureOptions().unset(it.value.getId())
            }
        }
    }

    /**
     * When GBC is disabled, writes an empty value under the stored GBC hash. This pairs with
     * saveGBCHash, which writes the hash only while GBC is enabled.
     */
    private fun setGBCHashPreference() {
        if (!isGBCEnabled()) {
            storage.setStringPreference(SharedStorageKeys.GBC_PURPOSE_HASH, "")
        }
    }

    /**
     * Writes only when isGvlUpdated is false, so the stored version and the time-based check
     * restart from the moment a newer list is recorded.
     */
    private fun setGvlVersionPreference() {
        if (!isGvlUpdated()) {
            storage.setIntPreference(SharedStorageKeys.VENDOR_LIST_VERSION, getVendorListVersion())
            storage.setLongPreference(
                SharedStorageKeys.VENDOR_LIST_LAST_UPDATED,
                System.currentTimeMillis(),
            )
        }
    }

    /**
     * Runs only when the composite check fails. The portal hash and the option hash are rebuilt
     * from the same parts that isOptionHashUpdated reads, so right after this call that check
     * returns true.
     */
    private fun setOptionHashPreference() {
        if (!isOptionHashUpdated()) {
            // A stored non-IAB consent hash is kept. It is seeded from the current consents only
            // when none is stored yet.
            if (storage.getStringPreference(SharedStorageKeys.NON_IAB_VENDOR_CONSENT_HASH)
                    .isEmpty()
            ) {
                storage.setStringPreference(
                    SharedStorageKeys.NON_IAB_VENDOR_CONSENT_HASH,
                    getTcModel().getNonIabVendorConsents().toString().md5,
                )
            }

            storage.setStringPreference(
                SharedStorageKeys.PORTAL_CONFIG_HASH,
                generatePortalConfigHash(),
            )
            storage.setStringPreference(
                SharedStorageKeys.OPTION_HASH,
                "${generatePortalConfigHash()}${storage.getStringPreference(SharedStorageKeys.NON_IAB_VENDOR_CONSENT_HASH)}",
            )
            // Stores the string form of the publisher feature ids under its own key.
            storage.setStringPreference(
                SharedStorageKeys.PORTAL_NON_HASH,
                "${portalConfig.getCoreConfig().getPublisherFeaturesIds()}",
            )
        }
    }

    private fun setPublisherCountryCode() {
        getTcModel().setPublisherCountryCode(portalConfig.getCoreConfig().getPublisherCountryCode())
    }

    /**
     * DISPLAY_UI ALWAYS always applies, IN_EU depends on the geo country, and any other value
     * never applies.
     */
    fun gdprApplies(): Boolean {
        return when (portalConfig.getCoreConfig().getDisplayUi()) {
            DisplayUI.ALWAYS.getValue() -> true
            DisplayUI.IN_EU.getValue() -> EUCountries.isEUCountry(geoIP?.country)
            else -> false
        }
    }

    fun getChoiceConfig(): ChoiceConfig {
        return ChoiceConfig(storage.getStringPreference(SharedStorageKeys.PORTAL_CONFIG))
    }

    /**
     * Returns the list without keeping it, and isCmpApproved uses it only after it is passed to
     * updateCmpList.
     */
    suspend fun getCmpList(): IabApprovedCmpList {
        return withContext(Dispatchers.IO) {
            cmpRepository.getCmpList()
        }
    }

    fun getGeoIP(): GeoIP? {
        return geoIP
    }

    fun getGoogleVendorList(): GoogleVendorList {
        return googleVendorList
    }

    /**
     * Requests the GVL version named in the current core config, so updatePortalConfig must run
     * first for a new version to be fetched. The result takes effect through updateTcModel.
     */
    suspend fun getGvl(): GVL {
        return withContext(Dispatchers.IO) {
            gvlRepository.getGvl(portalConfig.getCoreConfig().getGvlVersion())
        }
    }

    fun getLastPolicyVersion(): Int {
        return lastPolicyVersion
    }

    /**
     * Returns a new config without applying it; updatePortalConfig copies it into the shared
     * portalConfig.
     */
    suspend fun getPortalConfig(): PortalConfig {
        return withContext(Dispatchers.IO) {
            portalConfigRepository.getPortalConfig()
        }
    }

    fun getTcModel(): TCModel {
        return tcModel
    }

    /**
     * The loaded GVL takes priority, and the stored value is used only when tcModel has no GVL.
     */
    fun getTcfPolicyVersion(): Int {
        return getTcModel().getGvl()?.getTcfPolicyVersion()
            ?: storage.getIntPreference(SharedStorageKeys.TCF_POLICY_VERSION)
    }

    fun getVendorListVersion(): Int {
        return getTcModel().getGvl()?.getVendorListVersion()
            ?: storage.getIntPreference(SharedStorageKeys.VENDOR_LIST_VERSION)
    }

    fun isCCPAEnabled(): Boolean {
        return portalConfig.getCoreConfig().getPrivacyMode().contains(
            PrivacyMode.USP.getValue(),
        )
    }

    /**
     * Returns false while geoIP or its country is null.
     */
    fun isCountryUS(): Boolean {
        return getGeoIP()?.country.equals(Country.USA.getValue(), ignoreCase = true)
    }

    fun isGDPREnabled(): Boolean {
        return portalConfig.getCoreConfig().getPrivacyMode().contains(
            PrivacyMode.GDPR.getValue(),
        )
    }

    fun isStarted(): Boolean {
        return started
    }

    suspend fun loadGBCInfo(): List<GBCApplicablePurpose> {
        return withContext(Dispatchers.IO) {
            gbcRepository.getGBCPurposes()
        }
    }

    /**
     * The result is used only after it is passed to updateGeoIp or setGeoIP.
     */
    suspend fun loadGeoIP(): GeoIP {
        return withContext(Dispatchers.IO) {
            geoIPRepository.getGeoIP()
        }
    }

    /**
     * When Google partners are disabled in the core config, returns an empty list without calling
     * the repository.
     */
    suspend fun loadGooglePartners(): GoogleVendorList {
        return if (portalConfig.getCoreConfig().getGoogleEnabled()) {
            withContext(Dispatchers.IO) { googleVendorsRepository.getGoogleVendorList() }
        } else {
            GoogleVendorList()
        }
    }

    suspend fun loadTranslationsText() =
        withContext(Dispatchers.IO) {
            translationsTextRepository.getTextTranslations()
        }

    /**
     * setGvlVersionPreference and setOptionHashPreference must run before the stored values are
     * overwritten, because each reads the stored values to decide whether to write. GDPR_APPLIES
     * is written as 1 or 0, and getNonIABData reads it back.
     */
    fun setCmpInfoPreferences() {
        setGvlVersionPreference()
        setOptionHashPreference()
        setGBCHashPreference()

        storage.setIntPreference(SharedStorageKeys.CMP_SDK_ID, getTcModel().getCmpId())
        storage.setIntPreference(SharedStorageKeys.CMP_SDK_VERSION, getTcModel().getCmpVersion())
        storage.setIntPreference(SharedStorageKeys.POLICY_VERSION, getTcModel().getPolicyVersion())

        val gdprApplies = if (gdprApplies()) 1 else 0
        storage.setIntPreference(SharedStorageKeys.GDPR_APPLIES, gdprApplies)

        storage.setStringPreference(
            SharedStorageKeys.PUBLISHER_CC,
            portalConfig.getCoreConfig().getPublisherCountryCode(),
        )
        storage.setIntPreference(
            SharedStorageKeys.PURPOSE_ONE_TREATMENT,
            if (getTcModel().getPurposeOneTreatment()) 1 else 0,
        )
        storage.setIntPreference(
            SharedStorageKeys.USE_NON_STANDARD_STACKS,
            if (getTcModel().getUseNonStandardStacks()) 1 else 0,
        )
    }

    /**
     * Outside the US, writes the fixed privacy string and stops. A previously saved privacy string
     * is restored as it is. With no geo data nothing is written. Otherwise the first two
     * characters of the country or the region must be listed in the USP jurisdiction list;
     * example: region "ca" becomes "CA".
     */
    fun setDefaultCCPAPreference() {
        val coreConfig = portalConfig.getCoreConfig()
        if (!isCountryUS()) {
            storage.setStringPreference(SharedStorageKeys.PRIVACY_STRING, "1---")
            return
        }
        val savedPrivacyString = storage.getStringPreference(SharedStorageKeys.SAVED_PRIVACY_STRING)
        if (savedPrivacyString.isNotEmpty()) {
            storage.setStringPreference(
                SharedStorageKeys.PRIVACY_STRING,
                savedPrivacyString,
            )
            return
        }
        try {
            getGeoIP()?.let {
                if (!(
                        coreConfig.getUspJurisdiction().contains(
                            it.country.substring(
                                0,
                                2,
                            ).uppercase(Locale.ROOT),
                        ) || coreConfig.getUspJurisdiction().contains(
                            it.region.substring(0, 2).uppercase(Locale.ROOT),
                        )
                        )
                ) {
                    storage.setStringPreference(
                        SharedStorageKeys.PRIVACY_STRING,
                        "1---",
                    )
                    return
                }
            } ?: return
        } catch (e: StringIndexOutOfBoundsException) {
            ErrorLogger.log(ChoiceError.GEO_IP_UNEXPECTED_ERROR)
            return
        }

        // The first (version) parameter keeps its default value
        storage.setUSPrivacyPreference(
            noticeGiven = PrivacyAcceptance.fromValue(storage.getUSPrivacySubstring(1, 2)),
            optedOut = PrivacyAcceptance.fromValue(storage.getUSPrivacySubstring(2, 3)),
            lspact = PrivacyAcceptance.fromValue(coreConfig.getUspLspact()),
        )
    }

    /**
     * Defaults are applied first and then overlaid by the stored TC, AC and non-IAB strings.
     * Reversing the order would let the defaults overwrite the restored choices.
     */
    fun setDefaultConsentValues() {
        setDefaultLegIntConsents()
        setDefaultPartnersConsents()
        setDefaultPurposesConsents()
        setDefaultPurposesLegitimateInterest()
        setDefaultSpecialFeaturesConsents()
        setDefaultNonIabConsents()
        loadTCStringConsents()
        loadACStringConsents()
        loadNonIabConsents()
    }

    /**
     * Passes each applicable GBC purpose's id and configured default value to
     * GBCUtil.setGBCConsent.
     */
    fun setDefaultGbcConsents() {
        portalConfig.getCoreConfig().getGbcConfig().getApplicablePurposes().forEach { purpose ->
            GBCUtil.setGBCConsent(purpose.getId(), purpose.getDefaultValue())
        }
    }

    fun setGBCEnabled() {
        GBCUtil.setShouldShowGBC(isGBCEnabled())
    }

    fun setGeoIP(geoIP: GeoIP?) {
        this.geoIP = geoIP
    }

    fun setGoogleVendorList(googleVendorList: GoogleVendorList) {
        this.googleVendorList = googleVendorList
    }

    fun setLastPolicyVersion(lastPolicyVersion: Int) {
        this.lastPolicyVersion = lastPolicyVersion
    }

    fun setStarted(isStarted: Boolean) {
        this.started = isStarted
    }

    /**
     * Requires stored translations, a stored portal config and GDPR applying. Then any of the
     * following triggers the screen: an unapproved CMP, a stale GVL, changed option hashes, a new
     * TCF policy version, no stored TC string, or a changed GBC config. The GBC hash is saved
     * after the evaluation, so an immediate second call no longer sees that GBC change.
     */
    fun shouldShowCmp(): Boolean {
        val shouldShow = storage.getStringPreference(SharedStorageKeys.TRANSLATIONS_TEXT).isNotEmpty() &&
            storage.getStringPreference(SharedStorageKeys.PORTAL_CONFIG).isNotEmpty() &&
            gdprApplies() && (
            !isCmpApproved() ||
                !isGvlUpdated() ||
                !isOptionHashUpdated() ||
                hasTcfChanged() ||
                storage.getStringPreference(SharedStorageKeys.TC_STRING).isNullOrEmpty() ||
                hasGBCChanged()
            )
        saveGBCHash()
        return shouldShow
    }

    fun updateCmpList(cmpIab: IabApprovedCmpList) {
        iabApprovedCmpList = cmpIab
    }

    fun updateGeoIp(geoIP: GeoIP?) {
        this.geoIP = geoIP
    }

    /**
     * Applies the partner whitelist first, so consents are synced only for the partners that
     * remain. A partner gets consent only if the stored additional-consent string contains it and
     * its purposes overlap the portal purposes; otherwise its bit is unset. The GVL vendor filters
     * and publisher restrictions run afterwards.
     */
    fun updateGoogleVendorList(googleVendorList: GoogleVendorList) {
        this.googleVendorList = googleVendorList
        applyGoogleVendorWhitelistFilter()
        this.googleVendorList.getGoogleVendorsInfoList().values.forEach { googleVendor ->
            if (getGoogleConsentsPref().contains(googleVendor.getProvider_id()) && hasVendorPurposes(
                    googleVendor.mapToVendor().getPurposes(),
                )
            ) {
                getTcModel().getGoogleVendorConsents().set(googleVendor.getProvider_id())
            } else {
                getTcModel().getGoogleVendorConsents().unset(googleVendor.getProvider_id())
            }
        }
        applyVendorBlacklistFilter()
        applyPublisherRestrictions()
    }

    /**
     * Copies each section into the existing portalConfig instead of replacing the reference, so
     * every holder of that object sees the new values. geoIP should be set before this call,
     * because a US country forces the EN consent language instead of the configured one.
     */
    fun updatePortalConfig(config: PortalConfig) {
        portalConfig.setPremiumProperties(config.getPremiumProperties())
        portalConfig.setCoreConfig(config.getCoreConfig())
        portalConfig.setNonIabVendorsInfo(config.getNonIabVendorsInfo())
        portalConfig.setCoreUiLabels(config.getCoreUiLabels())
        portalConfig.setPremiumUiLabels(config.getPremiumUiLabels())
        getTcModel().getPublisherRestrictions().apply {
            this.setConsentRestrictionIds(config.getCoreConfig().getPublisherConsentRestrictionIds())
            this.setLiRestrictionIds(config.getCoreConfig().getPublisherLIRestrictionIds())
        }
        translationsTextRepository.setPortalConfig(config)
        storage.setBooleanPreference(
            SharedStorageKeys.GOOGLE_ENABLED,
            config.getCoreConfig().getGoogleEnabled(),
        )
        storage.setStringPreference(
            SharedStorageKeys.PORTAL_CHOICE_LANG,
            when {
                isCountryUS() -> ConsentLanguages.EN.getValue()
                else -> config.getCoreConfig().getLang()
            },
        )
        getTcModel().consentLanguage = storage.getStringPreference(SharedStorageKeys.PORTAL_CHOICE_LANG).uppercase()
        // Service-specific consent is on only when the configured consent scope equals "service"
        // exactly.
        getTcModel().isServiceSpecific = config.getCoreConfig().consentScope == "service"
    }

    /**
     * Loads the new GVL into tcModel before setting the publisher country code from the current
     * core config.
     */
    fun updateTcModel(gvl: GVL) {
        getTcModel().updateGvl(gvl)
        setPublisherCountryCode()
    }
}
