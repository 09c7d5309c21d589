package com.inmobi.cmp.data.model

/**
 * Labels of a partner's detail screen: its purposes by legal basis, special purposes, features,
 * special features and privacy policy.
 */
data class PartnerDetailLabel(
    val title: String = "",
    val purposes: String = "",
    val legitimateInterest: String = "",
    val specialPurposes: String = "",
    val features: String = "",
    val specialFeatures: String = "",
    val privacyPolicy: String = ""
)
