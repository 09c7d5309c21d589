/*
 * Fetches the geo lookup in one blocking call. A missing field reads as an empty string rather
 * than failing.
 */
package com.inmobi.cmp.data.repository

import com.inmobi.cmp.core.model.geo.GeoIP
import com.inmobi.cmp.data.network.HttpClient
import org.json.JSONObject

/**
 * The device's location as the backend's geo lookup sees it: country (ISO-3), region and city.
 */
class GeoIPRepository(private val serverUrl: String) {

    fun getGeoIP(): GeoIP {
        val json = JSONObject(HttpClient.get("$serverUrl/geoip"))
        return GeoIP(json.optString("country"), json.optString("region"), json.optString("city"))
    }
}
