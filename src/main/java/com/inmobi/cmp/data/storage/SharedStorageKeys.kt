/*
 * Each constant's value is the literal preference name that SharedStorage reads and writes; the
 * enum name is only how code refers to it. Keys starting with consent_ hold the module's own
 * state, such as cached translations, the portal config and hashes. Because two constants carry
 * one string, a write through either changes what both read.
 */
package com.inmobi.cmp.data.storage

/**
 * Preference keys. The IAB ones carry the names of the TCF and US privacy in-app specifications,
 * so other SDKs in the app read them; POLICY_VERSION and TCF_POLICY_VERSION are one key.
 */
enum class SharedStorageKeys(val value: String) {
    ADDTL_CONSENT("IABTCF_AddtlConsent"),
    CMP_SDK_ID("IABTCF_CmpSdkID"),
    CMP_SDK_VERSION("IABTCF_CmpSdkVersion"),
    GDPR_APPLIES("IABTCF_gdprApplies"),
    POLICY_VERSION("IABTCF_PolicyVersion"),
    TCF_POLICY_VERSION("IABTCF_PolicyVersion"),
    PUBLISHER_CC("IABTCF_PublisherCC"),
    PURPOSE_ONE_TREATMENT("IABTCF_PurposeOneTreatment"),
    USE_NON_STANDARD_STACKS("IABTCF_UseNonStandardTexts"),
    TC_STRING("IABTCF_TCString"),
    /**
     * Written by setUSPrivacyPreference and read by getUSPrivacySubstring; SAVED_PRIVACY_STRING is
     * a separate key.
     */
    PRIVACY_STRING("IABUSPrivacy_String"),
    SAVED_PRIVACY_STRING("consent_saved_us_privacy_string"),
    GBC_PURPOSE_HASH("consent_gbc_purpose_hash"),
    GOOGLE_ENABLED("consent_google_enabled"),
    NON_IAB_CONSENT_ENCODED("consent_non_iab_consent_encoded"),
    NON_IAB_VENDOR_CONSENTS("consent_non_iab_vendor_consents"),
    NON_IAB_VENDOR_CONSENT_HASH("consent_non_iab_vendor_consent_hash"),
    NON_IAB_VENDOR_LEG_INTERESTS("consent_non_iab_vendor_leg_interests"),
    OPTION_HASH("consent_option_hash"),
    PORTAL_CHOICE_LANG("consent_portal_choice_lang"),
    PORTAL_CONFIG("consent_portal_config"),
    PORTAL_CONFIG_HASH("consent_portal_config_hash"),
    PORTAL_NON_HASH("consent_portal_non_hash"),
    /**
     * Holds the raw translations JSON stored by TranslationsTextRepositoryImpl and parsed by
     * ServiceLocator.gbcPurpose.
     */
    TRANSLATIONS_TEXT("consent_translations_text"),
    VENDOR_LIST_LAST_UPDATED("consent_vendor_list_last_updated"),
    VENDOR_LIST_VERSION("consent_vendor_list_version")
}
