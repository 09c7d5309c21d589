package com.inmobi.cmp.data.model

/**
 * A link of the publisher's shown on the first consent screen.
 */
data class PublisherCustomLink(val label: String = "", val link: String = "")
