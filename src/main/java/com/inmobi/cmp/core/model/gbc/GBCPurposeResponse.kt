/*
 * Reads the consent-mode banner text out of a translations JSON string, ending in an empty
 * description at every missing level.
 */
package com.inmobi.cmp.core.model.gbc

import org.json.JSONObject

/**
 * Texts of Google consent mode from the loaded translations; the banner's description is shown
 * above the consent screens' bodies where consent mode applies.
 */
data class GBCPurposeResponse(val banner: GBCBanner = GBCBanner()) {
    companion object {
        /**
         * Reads the "gbcPurpose" member of the translations JSON; absent texts read "".
         */
        fun fromTranslations(json: String): GBCPurposeResponse {
            // An empty string skips parsing, and a missing gbcPurpose or banner object also gives
            // null, so all three end in the same empty banner. Non-empty text that is not JSON
            // makes JSONObject throw.
            val banner = (if (json.isEmpty()) null else JSONObject(json))?.optJSONObject("gbcPurpose")?.optJSONObject("banner")
            return GBCPurposeResponse(GBCBanner(banner?.optString("description") ?: ""))
        }
    }
}

/**
 * Defaults to an empty description, so an absent banner needs no null case.
 */
data class GBCBanner(val description: String = "")
