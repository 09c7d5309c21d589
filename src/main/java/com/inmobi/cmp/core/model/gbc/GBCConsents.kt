/*
 * The four Google consent-mode types, each with the string key that names it.
 */
package com.inmobi.cmp.core.model.gbc

/**
 * Google consent-mode types.
 */
enum class GBCConsents(val value: String) {
    AD_STORAGE("ad_storage"),
    AD_USER_DATA("ad_user_data"),
    AD_PERSONALIZATION("ad_personalization"),
    ANALYTICS_STORAGE("analytics_storage")
}
