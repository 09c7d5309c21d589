/*
 * Downloads one version of the vendor list and builds a GVL from it. Purposes, special purposes,
 * features, special features and stacks are mapped by their JSON keys, and each vendor is built by
 * vendor. The vendor map is then passed, with all its ids, to narrowVendorsTo. Any network, JSON
 * or date failure throws out of getGvl, so no partly built list is returned.
 */
package com.inmobi.cmp.data.repository

import com.inmobi.cmp.core.model.gvl.Feature
import com.inmobi.cmp.core.model.gvl.GVL
import com.inmobi.cmp.core.model.gvl.Overflow
import com.inmobi.cmp.core.model.gvl.Purpose
import com.inmobi.cmp.core.model.gvl.Stack
import com.inmobi.cmp.core.model.gvl.Vendor
import com.inmobi.cmp.data.network.HttpClient
import com.inmobi.cmp.data.network.ints
import com.inmobi.cmp.data.network.mapObjects
import com.inmobi.cmp.data.network.toStringList
import java.time.Instant
import org.json.JSONObject

/**
 * The IAB Global Vendor List, read from GVL.baseUrl in the IAB vendor-list JSON format.
 */
class GvlRepository {

    /**
     * The list comes back with its vendor indexes built for every vendor in it.
     */
    fun getGvl(version: Int): GVL {
        // For version 3 the URL is the base URL, then v3, then the latest file name.
        val json = JSONObject(HttpClient.get("${GVL.baseUrl}/v$version/${GVL.latestFilename}"))
        return GVL().apply {
            // Keeps the GVL's default specification version when the file has none.
            // vendorListVersion, tcfPolicyVersion and lastUpdated are required and throw when
            // missing.
            gvlSpecificationVersion = json.optInt("gvlSpecificationVersion", gvlSpecificationVersion)
            vendorListVersion = json.getInt("vendorListVersion")
            tcfPolicyVersion = json.getInt("tcfPolicyVersion")
            // lastUpdated must be an ISO-8601 instant, and it is stored as epoch milliseconds.
            lastUpdated = Instant.parse(json.getString("lastUpdated")).toEpochMilli()
            // A missing section gives an empty map, so, for example, a file without
            // specialFeatures still loads.
            purposes = json.optJSONObject("purposes").mapObjects { Purpose(it.getInt("id"), it.getString("name"), it.optString("description"), legalText(it)) }
            specialPurposes = json.optJSONObject("specialPurposes").mapObjects { Purpose(it.getInt("id"), it.getString("name"), it.optString("description"), legalText(it)) }
            features = json.optJSONObject("features").mapObjects { Feature(it.getInt("id"), it.getString("name"), it.optString("description"), legalText(it)) }
            specialFeatures = json.optJSONObject("specialFeatures").mapObjects { Feature(it.getInt("id"), it.getString("name"), it.optString("description"), legalText(it)) }
            stacks = json.optJSONObject("stacks").mapObjects {
                Stack(it.getInt("id"), it.getString("name"), it.optString("description"), it.ints("purposes"), it.ints("specialFeatures"))
            }
            // Copied into a mutable map keyed by the JSON key strings.
            vendors = json.optJSONObject("vendors").mapObjects { vendor(it) }.toMutableMap()
            // Must come after vendors is set: it is given the id of every loaded vendor, so no
            // vendor is left out.
            narrowVendorsTo(vendors.values.map { it.id }.toTypedArray())
        }
    }

    /**
     * Version 2 lists give a legal description, version 3 lists a list of illustrations.
     */
    private fun legalText(item: JSONObject): String =
        item.optJSONArray("illustrations")?.toStringList()?.joinToString("\n") ?: item.optString("descriptionLegal")

    /**
     * id and name are required. Id lists default to empty sets and cookieMaxAgeSeconds to -1.
     * deletedDate and usesNonCookieAccess stay null when absent, which keeps absent apart from
     * false. overflow is null without an overflow object, and an overflow object lacking
     * httpGetLimit throws. useCookies is read from the JSON key usesCookies.
     */
    private fun vendor(json: JSONObject) = Vendor(
        id = json.getInt("id"),
        name = json.getString("name"),
        purposes = json.ints("purposes").toMutableSet(),
        legIntPurposes = json.ints("legIntPurposes").toMutableSet(),
        flexiblePurposes = json.ints("flexiblePurposes").toMutableSet(),
        specialPurposes = json.ints("specialPurposes").toMutableSet(),
        features = json.ints("features").toMutableSet(),
        specialFeatures = json.ints("specialFeatures").toMutableSet(),
        policyUrl = json.optString("policyUrl"),
        deletedDate = if (json.has("deletedDate")) json.getString("deletedDate") else null,
        overflow = json.optJSONObject("overflow")?.let { Overflow(it.getInt("httpGetLimit")) },
        cookieMaxAgeSeconds = json.optInt("cookieMaxAgeSeconds", -1),
        useCookies = json.optBoolean("usesCookies"),
        cookieRefresh = json.optBoolean("cookieRefresh"),
        usesNonCookieAccess = if (json.has("usesNonCookieAccess")) json.getBoolean("usesNonCookieAccess") else null,
        deviceStorageDisclosureUrl = json.optString("deviceStorageDisclosureUrl")
    )
}
