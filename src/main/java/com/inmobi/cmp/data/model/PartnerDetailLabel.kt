package com.inmobi.cmp.data.model

/**
 * Labels of a partner's detail screen.
 */
data class PartnerDetailLabel(val title: String = "")
