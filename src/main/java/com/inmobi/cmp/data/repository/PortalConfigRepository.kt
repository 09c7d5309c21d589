/*
 * Fetches the app's portal configuration, parses it into a PortalConfig and keeps the result for
 * the publisher logo. getPortalConfig requires coreConfig and falls back to defaults for every
 * other section. It stores the raw text only after the whole parse succeeds, so a bad file leaves
 * the stored copy as it was. getPublisherLogo needs a successful getPortalConfig first, and both
 * calls block on the network.
 */
package com.inmobi.cmp.data.repository

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.inmobi.cmp.core.model.portalconfig.CoreConfig
import com.inmobi.cmp.core.model.portalconfig.GBCApplicablePurpose
import com.inmobi.cmp.core.model.portalconfig.GBCConfig
import com.inmobi.cmp.core.model.portalconfig.GBCConsentValue
import com.inmobi.cmp.core.model.portalconfig.NonIabVendor
import com.inmobi.cmp.core.model.portalconfig.NonIabVendorsInfo
import com.inmobi.cmp.core.model.portalconfig.PortalConfig
import com.inmobi.cmp.core.model.portalconfig.PremiumProperties
import com.inmobi.cmp.core.model.portalconfig.PremiumUiLabels
import com.inmobi.cmp.data.model.PublisherCustomLink
import com.inmobi.cmp.data.network.HttpClient
import com.inmobi.cmp.data.network.ints
import com.inmobi.cmp.data.network.mapObjects
import com.inmobi.cmp.data.network.toStringList
import com.inmobi.cmp.data.storage.SharedStorage
import com.inmobi.cmp.data.storage.SharedStorageKeys
import java.net.URL
import org.json.JSONObject

/**
 * The app's configuration on the consent portal, by account code and package. The JSON is kept in
 * PORTAL_CONFIG as received.
 */
class PortalConfigRepository(
    private val storage: SharedStorage,
    private val serverUrl: String,
    private val pCode: String,
    private val packageId: String
) {
    /**
     * Null until getPortalConfig succeeds, so getPublisherLogo returns null before then.
     */
    private var portalConfig: PortalConfig? = null

    fun getPortalConfig(): PortalConfig {
        val text = HttpClient.get("$serverUrl/$pCode/$packageId/config.json")
        val json = JSONObject(text)
        // coreConfig is required: without it getJSONObject throws before anything is stored.
        val config = PortalConfig(
            coreConfig = coreConfig(json.getJSONObject("coreConfig")),
            premiumProperties = json.optJSONObject("premiumProperties")?.let {
                // Each id list missing from premiumProperties reads as empty.
                PremiumProperties(it.ints("googleWhitelist"), it.ints("vendorBlacklist"), it.ints("vendorWhitelist"))
            } ?: PremiumProperties(),
            nonIabVendorsInfo = json.optJSONObject("nonIabVendorsInfo")?.let { info ->
                NonIabVendorsInfo(info.optString("nonIabVendorsHash"), info.optJSONArray("nonIabVendorList").mapObjects {
                    // vendorId is required for each vendor; name and both purpose-id lists default
                    // to empty.
                    NonIabVendor(it.getInt("vendorId"), it.optString("name"), it.ints("nonIabPurposeConsentIds"), it.ints("nonIabPurposeLegitimateInterestIds"))
                })
            } ?: NonIabVendorsInfo(),
            premiumUiLabels = json.optJSONObject("premiumUiLabels")?.let { labels ->
                PremiumUiLabels(
                    labels.optJSONArray("initScreenCustomLinks").mapObjects { PublisherCustomLink(it.optString("label"), it.optString("link")) },
                    labels.optString("uspAccessDataLinkText"),
                    labels.optString("uspDeleteDataLinkText"),
                    labels.optString("uspPrivacyPolicyLinkText")
                )
            } ?: PremiumUiLabels()
        )
        // Runs only after every section parsed. The raw response text is kept, not the parsed
        // object.
        storage.setStringPreference(SharedStorageKeys.PORTAL_CONFIG, text)
        // Kept only on success, so a failed load leaves the previous configuration's logo in use.
        portalConfig = config
        return config
    }

    /**
     * The logo named by the last loaded configuration, or null when it names none.
     */
    fun getPublisherLogo(): Bitmap? =
        portalConfig?.coreConfig?.publisherLogo?.takeIf { it.isNotEmpty() }?.let { logo ->
            URL(logo).openStream().use { BitmapFactory.decodeStream(it) }
        }

    /**
     * Most fields default to empty, zero or false when absent. The exceptions are
     * initScreenRejectButtonShowing, which defaults to true; gvlVersion, which defaults to 2;
     * totalVendors, which is null rather than 0; and a missing gbcConfig, which gives GBCConfig().
     */
    private fun coreConfig(json: JSONObject) = CoreConfig(
        inmobiAccountId = json.optString("inmobiAccountId"),
        privacyMode = json.optJSONArray("privacyMode").toStringList(),
        uspJurisdiction = json.optJSONArray("uspJurisdiction").toStringList(),
        uspLspact = json.optString("uspLspact"),
        hashCode = json.optString("hashCode"),
        publisherCountryCode = json.optString("publisherCountryCode"),
        publisherName = json.optString("publisherName"),
        vendorPurposeIds = json.ints("vendorPurposeIds"),
        vendorFeaturesIds = json.ints("vendorFeaturesIds"),
        vendorPurposeLegitimateInterestIds = json.ints("vendorPurposeLegitimateInterestIds"),
        vendorSpecialFeaturesIds = json.ints("vendorSpecialFeaturesIds"),
        vendorSpecialPurposesIds = json.ints("vendorSpecialPurposesIds"),
        googleEnabled = json.optBoolean("googleEnabled"),
        consentScope = json.optString("consentScope"),
        lang = json.optString("lang"),
        displayUi = json.optString("displayUi"),
        initScreenRejectButtonShowing = json.optBoolean("initScreenRejectButtonShowing", true),
        publisherLogo = json.optString("publisherLogo"),
        publisherPurposeIds = json.ints("publisherPurposeIds"),
        publisherPurposeLegitimateInterestIds = json.ints("publisherPurposeLegitimateInterestIds"),
        publisherSpecialPurposesIds = json.ints("publisherSpecialPurposesIds"),
        publisherFeaturesIds = json.ints("publisherFeaturesIds"),
        publisherSpecialFeaturesIds = json.ints("publisherSpecialFeaturesIds"),
        publisherConsentRestrictionIds = json.ints("publisherConsentRestrictionIds"),
        publisherLIRestrictionIds = json.ints("publisherLIRestrictionIds"),
        stacks = json.ints("stacks"),
        vendorListUpdateFreq = json.optInt("vendorListUpdateFreq"),
        thirdPartyStorageType = json.optString("thirdPartyStorageType"),
        suppressCcpaLinks = json.optBoolean("suppressCcpaLinks"),
        uspDeleteDataLink = json.optString("uspDeleteDataLink"),
        uspAccessDataLink = json.optString("uspAccessDataLink"),
        uspPrivacyPolicyLink = json.optString("uspPrivacyPolicyLink"),
        gvlVersion = json.optInt("gvlVersion", 2),
        totalVendors = if (json.has("totalVendors")) json.getInt("totalVendors") else null,
        gbcConfig = json.optJSONObject("gbcConfig")?.let { gbc ->
            GBCConfig(gbc.optBoolean("enabled"), gbc.optJSONArray("locations").toStringList(), gbc.optJSONArray("applicablePurposes").mapObjects {
                // A missing defaultValue reads as GRANTED. Any other string except exactly GRANTED
                // or DENIED makes valueOf throw and fails the whole load, and id is required.
                GBCApplicablePurpose(it.getInt("id"), GBCConsentValue.valueOf(it.optString("defaultValue", GBCConsentValue.GRANTED.value)))
            })
        } ?: GBCConfig()
    )
}
