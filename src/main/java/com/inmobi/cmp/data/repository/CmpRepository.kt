/*
 * Downloads and parses the approved CMP list in one blocking call. Network errors and malformed
 * JSON come out as exceptions.
 */
package com.inmobi.cmp.data.repository

import com.inmobi.cmp.core.model.CmpInfo
import com.inmobi.cmp.core.model.IabApprovedCmpList
import com.inmobi.cmp.data.network.HttpClient
import com.inmobi.cmp.data.network.mapObjects
import java.time.Instant
import org.json.JSONObject

/**
 * The IAB list of approved CMPs, in the IAB cmp-list JSON format, from the module's backend.
 */
class CmpRepository(private val serverUrl: String) {

    fun getCmpList(): IabApprovedCmpList {
        val json = JSONObject(HttpClient.get("$serverUrl/cmp-list.json"))
        // lastUpdated must parse as an ISO-8601 instant or Instant.parse throws. Entries are keyed
        // by the cmps object's keys, and a missing isCommercial reads false.
        return IabApprovedCmpList(
            Instant.parse(json.getString("lastUpdated")).toEpochMilli(),
            json.optJSONObject("cmps").mapObjects { CmpInfo(it.getInt("id"), it.getString("name"), it.optBoolean("isCommercial")) }
        )
    }
}
