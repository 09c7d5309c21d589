/*
 * Both width and encoder maps are built from these value strings, so changing a value here carries
 * over to them, while two constants given the same value would overwrite each other's entries.
 * Declaration order here says nothing about the order fields are written in.
 */
package com.inmobi.cmp.core.model

/**
 * The fields of a TC string; value is the key used by BitLength and FieldEncoderMap.
 */
enum class Fields(val value: String) {
    VERSION("version"),
    CREATED("created"),
    LASTUPDATED("lastUpdated"),
    CMPID("cmpId"),
    CMPVERSION("cmpVersion"),
    CONSENTSCREEN("consentScreen"),
    CONSENTLANGUAGE("consentLanguage"),
    VENDORLISTVERSION("vendorListVersion"),
    POLICYVERSION("policyVersion"),
    ISSERVICESPECIFIC("isServiceSpecific"),
    USENONSTANDARDSTACKS("useNonStandardStacks"),
    SPECIALFEATUREOPTIONS("specialFeatureOptions"),
    PURPOSECONSENTS("purposeConsents"),
    PURPOSELEGITIMATEINTERESTS("purposeLegitimateInterests"),
    PURPOSEONETREATMENT("purposeOneTreatment"),
    PUBLISHERCOUNTRYCODE("publisherCountryCode"),
    VENDORCONSENTS("vendorConsents"),
    VENDORLEGITIMATEINTERESTS("vendorLegitimateInterests"),
    /**
     * Has no BitLength entry; PurposeRestrictionVectorEncoder works out its own length while
     * reading.
     */
    PUBLISHERRESTRICTIONS("publisherRestrictions"),
    PUBLISHERCONSENTS("publisherConsents"),
    PUBLISHERLEGITIMATEINTERESTS("publisherLegitimateInterests"),
    /**
     * Six bits wide, so at most 63 custom purposes can be declared.
     */
    NUMCUSTOMPURPOSES("numCustomPurposes"),
    PUBLISHERCUSTOMCONSENTS("publisherCustomConsents"),
    PUBLISHERCUSTOMLEGITIMATEINTERESTS("publisherCustomLegitimateInterests"),
    /**
     * These two values are spelled the same as the Segment values for the allowed and disclosed
     * segments.
     */
    VENDORSALLOWED("vendorsAllowed"),
    VENDORSDISCLOSED("vendorsDisclosed")
}
