/*
 * The two regulations, GDPR and USP, matched by their upper-case string values.
 */
package com.inmobi.cmp.core.model.portalconfig

/**
 * The regulations the portal configuration turns on.
 */
enum class PrivacyMode(val value: String) {
    GDPR("GDPR"),
    USP("USP")
}
