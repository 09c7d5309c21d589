/*
 * Downloads the provider list in one blocking call, turning each top-level JSON member into a
 * provider entry keyed by that member's key.
 */
package com.inmobi.cmp.data.repository

import com.inmobi.cmp.core.model.GoogleVendorList
import com.inmobi.cmp.core.model.GoogleVendorsInfo
import com.inmobi.cmp.data.network.HttpClient
import com.inmobi.cmp.data.network.mapObjects
import org.json.JSONObject

/**
 * Google's ad technology providers, keyed by provider id, from the module's backend.
 */
class GoogleVendorsRepository(private val serverUrl: String) {

    fun getGoogleVendorList(): GoogleVendorList {
        val json = JSONObject(HttpClient.get("$serverUrl/google-vendors.json"))
        // provider_id and provider_name are required and throw when absent, while policy_url and
        // domains default to empty. The result is a mutable map.
        return GoogleVendorList(json.mapObjects {
            GoogleVendorsInfo(it.getInt("provider_id"), it.getString("provider_name"), it.optString("policy_url"), it.optString("domains"))
        }.toMutableMap())
    }
}
