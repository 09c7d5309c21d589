package com.inmobi.cmp.core.model.portalconfig

import com.inmobi.cmp.data.model.PublisherCustomLink

/**
 * The publisher's own links on the first screen and the texts of the CCPA screen's links.
 */
data class PremiumUiLabels(
    val initScreenCustomLinks: List<PublisherCustomLink> = emptyList(),
    val uspAccessDataLinkText: String = "",
    val uspDeleteDataLinkText: String = "",
    val uspPrivacyPolicyLinkText: String = ""
)
