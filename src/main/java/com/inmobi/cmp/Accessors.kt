/*
 * Gives internal get and set functions for properties of the consent module's model types, plus
 * three lookups in property form, so that code in this module can use whichever form it expects.
 * Nothing here is computed, checked or cached, and no function shares state with another. Getters
 * without a declared type return whatever type the property has, so a change to that property's
 * type reaches the callers. publisherVendor calls getPublisherVendor on every read and is null
 * whenever that call returns null.
 */
package com.inmobi.cmp

import com.inmobi.cmp.core.model.Country
import com.inmobi.cmp.core.model.GoogleVendorList
import com.inmobi.cmp.core.model.GoogleVendorsInfo
import com.inmobi.cmp.core.model.IabApprovedCmpList
import com.inmobi.cmp.core.model.PurposeRestrictionVector
import com.inmobi.cmp.core.model.TCModel
import com.inmobi.cmp.core.model.Vector
import com.inmobi.cmp.core.model.gvl.ConsentLanguages
import com.inmobi.cmp.core.model.gvl.GVL
import com.inmobi.cmp.core.model.gvl.GVLMapItem
import com.inmobi.cmp.core.model.gvl.Vendor
import com.inmobi.cmp.core.model.portalconfig.CoreConfig
import com.inmobi.cmp.core.model.portalconfig.GBCApplicablePurpose
import com.inmobi.cmp.core.model.portalconfig.CoreUiLabels
import com.inmobi.cmp.core.model.portalconfig.DisplayUI
import com.inmobi.cmp.core.model.portalconfig.GBCConfig
import com.inmobi.cmp.core.model.portalconfig.NonIabVendor
import com.inmobi.cmp.core.model.portalconfig.NonIabVendorsInfo
import com.inmobi.cmp.core.model.portalconfig.PortalConfig
import com.inmobi.cmp.core.model.portalconfig.PremiumProperties
import com.inmobi.cmp.core.model.portalconfig.PremiumUiLabels
import com.inmobi.cmp.core.model.portalconfig.PrivacyMode
import com.inmobi.cmp.core.model.tracking.UIInteractions
import com.inmobi.cmp.data.model.CCPAScreen
import com.inmobi.cmp.data.model.InitScreen
import com.inmobi.cmp.data.repository.TranslationsTextRepository

// ChoiceCmpViewModel reads these Kotlin properties in getter form; each function is the getter or
// setter of the property it names.

internal fun TCModel.getGvl(): GVL? = gvl
/**
 * These plain reads of the model's header values declare their types, so a change to a property's
 * type fails here rather than at the callers.
 */
internal fun TCModel.getCmpId(): Int = cmpId
internal fun TCModel.getCmpVersion(): Int = cmpVersion
internal fun TCModel.getPolicyVersion(): Int = policyVersion
internal fun TCModel.getPurposeOneTreatment(): Boolean = purposeOneTreatment
internal fun TCModel.getUseNonStandardStacks(): Boolean = useNonStandardStacks
/**
 * The only setter on TCModel here. Through these functions the consent vectors can be read but not
 * replaced.
 */
internal fun TCModel.setPublisherCountryCode(code: String) { publisherCountryCode = code }
/**
 * One Vector per kind of choice: purpose consent and legitimate interest, special-feature opt-in,
 * vendor consent and legitimate interest, and the Google and non-IAB vendor consents and
 * legitimate interests.
 */
internal fun TCModel.getPurposeConsents(): Vector = purposeConsents
internal fun TCModel.getPurposeLegitimateInterests(): Vector = purposeLegitimateInterests
internal fun TCModel.getSpecialFeatureOptions(): Vector = specialFeatureOptions
internal fun TCModel.getVendorConsents(): Vector = vendorConsents
internal fun TCModel.getVendorLegitimateInterests(): Vector = vendorLegitimateInterests
internal fun TCModel.getGoogleVendorConsents(): Vector = googleVendorConsents
internal fun TCModel.getNonIabVendorConsents(): Vector = nonIabVendorConsents
internal fun TCModel.getNonIabVendorLegitimateInterests(): Vector = nonIabVendorLegitimateInterests
/**
 * Restrictions come back as their own vector type, whose two ID lists are set by the functions
 * below.
 */
internal fun TCModel.getPublisherRestrictions(): PurposeRestrictionVector = publisherRestrictions

/**
 * Each setter replaces the whole ID list rather than adding to it.
 */
internal fun PurposeRestrictionVector.setConsentRestrictionIds(ids: List<Int>) { consentRestrictionIds = ids }
internal fun PurposeRestrictionVector.setLiRestrictionIds(ids: List<Int>) { liRestrictionIds = ids }

/**
 * Vendors are keyed by String. setVendors swaps in a whole new map, so any vendor left out of it
 * is gone from the list.
 */
internal fun GVL.getVendors(): MutableMap<String, Vendor> = vendors
internal fun GVL.setVendors(vendors: MutableMap<String, Vendor>) { this.vendors = vendors }
/**
 * No declared type, so each returns whatever the property holds.
 */
internal fun GVL.getPurposes() = purposes
internal fun GVL.getSpecialFeatures() = specialFeatures
/**
 * Both are nullable, so callers must handle a list that carries no version numbers.
 */
internal fun GVL.getTcfPolicyVersion(): Int? = tcfPolicyVersion
internal fun GVL.getVendorListVersion(): Int? = vendorListVersion

internal fun GVLMapItem.getId(): Int = id
/**
 * Each returns a set of numeric IDs for one kind of vendor declaration; because it is a set, an ID
 * appears at most once.
 */
internal fun Vendor.getPurposes(): MutableSet<Int> = purposes
internal fun Vendor.getLegIntPurposes(): MutableSet<Int> = legIntPurposes
internal fun Vendor.getFlexiblePurposes(): MutableSet<Int> = flexiblePurposes
internal fun Vendor.getSpecialPurposes(): MutableSet<Int> = specialPurposes
internal fun Vendor.getSpecialFeatures(): MutableSet<Int> = specialFeatures
/**
 * Null when the vendor has no deleted date.
 */
internal fun Vendor.getDeletedDate(): String? = deletedDate

/**
 * Google's vendor list is a map keyed by String, and its setter replaces the map whole.
 */
internal fun GoogleVendorList.getGoogleVendorsInfoList(): MutableMap<String, GoogleVendorsInfo> = googleVendorsInfoList
internal fun GoogleVendorList.setGoogleVendorsInfoList(list: MutableMap<String, GoogleVendorsInfo>) { googleVendorsInfoList = list }
/**
 * The name follows the property, underscore included.
 */
internal fun GoogleVendorsInfo.getProvider_id(): Int = provider_id
internal fun IabApprovedCmpList.getCmpInfoMap() = cmpInfoMap

/**
 * CoreConfig reads, all with inferred types: privacy mode, US privacy settings, publisher country
 * and language, the display setting, the purpose, feature and restriction ID lists for vendors and
 * publisher, stacks, and the vendor-list refresh and version settings.
 */
internal fun CoreConfig.getPrivacyMode() = privacyMode
internal fun CoreConfig.getUspJurisdiction() = uspJurisdiction
internal fun CoreConfig.getUspLspact() = uspLspact
internal fun CoreConfig.getPublisherCountryCode() = publisherCountryCode
internal fun CoreConfig.getVendorPurposeIds() = vendorPurposeIds
internal fun CoreConfig.getVendorPurposeLegitimateInterestIds() = vendorPurposeLegitimateInterestIds
internal fun CoreConfig.getVendorSpecialFeaturesIds() = vendorSpecialFeaturesIds
internal fun CoreConfig.getGoogleEnabled() = googleEnabled
internal fun CoreConfig.getLang() = lang
internal fun CoreConfig.getDisplayUi() = displayUi
internal fun CoreConfig.getPublisherPurposeIds() = publisherPurposeIds
internal fun CoreConfig.getPublisherPurposeLegitimateInterestIds() = publisherPurposeLegitimateInterestIds
internal fun CoreConfig.getPublisherSpecialPurposesIds() = publisherSpecialPurposesIds
internal fun CoreConfig.getPublisherFeaturesIds() = publisherFeaturesIds
internal fun CoreConfig.getPublisherSpecialFeaturesIds() = publisherSpecialFeaturesIds
internal fun CoreConfig.getPublisherConsentRestrictionIds() = publisherConsentRestrictionIds
internal fun CoreConfig.getPublisherLIRestrictionIds() = publisherLIRestrictionIds
internal fun CoreConfig.getStacks() = stacks
internal fun CoreConfig.getVendorListUpdateFreq() = vendorListUpdateFreq
internal fun CoreConfig.getGvlVersion() = gvlVersion
/**
 * The GBC settings nest inside CoreConfig. getGbcConfig gives the block, and the getters below
 * give its switch, its locations and its purposes, each purpose with an id and a default value.
 */
internal fun CoreConfig.getGbcConfig() = gbcConfig
internal fun GBCConfig.getEnabled() = enabled
internal fun GBCConfig.getLocations() = locations
internal fun GBCConfig.getApplicablePurposes() = applicablePurposes
internal fun GBCApplicablePurpose.getId() = id
internal fun GBCApplicablePurpose.getDefaultValue() = defaultValue

/**
 * These wrapper types are read through their String value.
 */
internal fun Country.getValue(): String = value
internal fun ConsentLanguages.getValue(): String = value

/**
 * Each of PortalConfig's five parts has a non-null getter and a setter that replaces that part
 * whole.
 */
internal fun PortalConfig.getCoreConfig(): CoreConfig = coreConfig
internal fun PortalConfig.setCoreConfig(config: CoreConfig) { coreConfig = config }
internal fun PortalConfig.getPremiumProperties(): PremiumProperties = premiumProperties
internal fun PortalConfig.setPremiumProperties(properties: PremiumProperties) { premiumProperties = properties }
internal fun PortalConfig.getNonIabVendorsInfo(): NonIabVendorsInfo = nonIabVendorsInfo
internal fun PortalConfig.setNonIabVendorsInfo(info: NonIabVendorsInfo) { nonIabVendorsInfo = info }
internal fun PortalConfig.getCoreUiLabels(): CoreUiLabels = coreUiLabels
internal fun PortalConfig.setCoreUiLabels(labels: CoreUiLabels) { coreUiLabels = labels }
internal fun PortalConfig.getPremiumUiLabels(): PremiumUiLabels = premiumUiLabels
internal fun PortalConfig.setPremiumUiLabels(labels: PremiumUiLabels) { premiumUiLabels = labels }
/**
 * The Google allow list and the vendor block and allow lists from the premium settings.
 */
internal fun PremiumProperties.getGoogleWhitelist() = googleWhitelist
internal fun PremiumProperties.getVendorBlacklist() = vendorBlacklist
internal fun PremiumProperties.getVendorWhitelist() = vendorWhitelist
/**
 * Non-IAB vendors come as a hash plus their list. Each vendor gives its id and its consent and
 * legitimate-interest purpose IDs.
 */
internal fun NonIabVendorsInfo.getNonIabVendorsHash() = nonIabVendorsHash
internal fun NonIabVendorsInfo.getNonIabVendorList() = nonIabVendorList
internal fun NonIabVendor.getVendorId() = vendorId
internal fun NonIabVendor.getNonIabPurposeConsentIds() = nonIabPurposeConsentIds
internal fun NonIabVendor.getNonIabPurposeLegitimateInterestIds() = nonIabPurposeLegitimateInterestIds
/**
 * More String values of wrapper types: display mode, privacy mode and UI interaction.
 */
internal fun DisplayUI.getValue(): String = value
internal fun PrivacyMode.getValue(): String = value
internal fun UIInteractions.getValue(): String = value

// The screens' factories read these functions in property form. ChoiceCmp opens no screen before
// the texts are loaded.
internal val CoreConfig.publisherVendor: Vendor? get() = getPublisherVendor()
/**
 * The !! turns a null from the repository into a NullPointerException when the property is read,
 * which lets the property type be non-null.
 */
internal val TranslationsTextRepository.initScreenTexts: InitScreen get() = getInitScreenTexts()!!
/**
 * The same rule applies to the CCPA texts: a null from the repository throws on read.
 */
internal val TranslationsTextRepository.ccpaScreenText: CCPAScreen get() = getCCPAScreenText()!!
