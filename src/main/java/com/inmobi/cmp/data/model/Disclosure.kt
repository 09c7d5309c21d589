package com.inmobi.cmp.data.model

/**
 * One entry of a vendor's device-storage disclosure (IAB TCF): what is stored, how long, where and
 * for which purposes. maxAgeSeconds is null for storage that does not expire on its own.
 */
data class Disclosure(
    val identifier: String = "",
    val type: String = "",
    val maxAgeSeconds: Long? = null,
    val cookieRefresh: Boolean? = null,
    val domain: String = "",
    val purposes: List<Int> = emptyList()
)
