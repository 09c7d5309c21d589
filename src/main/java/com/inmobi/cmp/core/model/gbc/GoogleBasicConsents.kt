package com.inmobi.cmp.core.model.gbc

import com.inmobi.cmp.core.model.portalconfig.GBCConsentValue

/**
 * The value of each Google consent-mode type.
 */
data class GoogleBasicConsents(
    val adStorage: GBCConsentValue,
    val adUserData: GBCConsentValue,
    val adPersonalization: GBCConsentValue,
    val analyticsStorage: GBCConsentValue
)
