/*
 * Maps the portal's displayUi setting to its two string values, always and inEU.
 */
package com.inmobi.cmp.core.model.portalconfig

/**
 * Where the portal asks for GDPR consent: everywhere, or only in the EU.
 */
enum class DisplayUI(val value: String) {
    ALWAYS("always"),
    IN_EU("inEU")
}
