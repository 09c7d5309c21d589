/*
 * Holds a location as country, region and city, each defaulting to an empty string.
 */
package com.inmobi.cmp.core.model.geo

data class GeoIP(
    val country: String="",
    val region: String ="",
    val city: String = ""
)
