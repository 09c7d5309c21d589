/*
 * Posts analytics events and consent logs as JSON to the backend. Every log starts from one base
 * object with a client timestamp, regulation name and session id, then adds its own fields;
 * sendDoneLog uses putOpt, so its null arguments are left out of the JSON. All posting goes
 * through send on the IO dispatcher, which turns any exception into an empty reply. pushEvent
 * fires and forgets on GlobalScope, while the log methods suspend until the post returns.
 */
package com.inmobi.cmp.core.model.tracking

import com.inmobi.cmp.ChoiceCmp
import com.inmobi.cmp.data.network.HttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The module's analytics and consent-log client: each event and log goes as JSON, with UI's
 * session id, to `log/<kind>` under ChoiceCmp.serverUrl. One that cannot be sent is dropped.
 */
class Tracking {

    fun pushEvent(key: String, value: String) {
        // The event text is key=value; for example, key page and value 2 give page=2.
        val event = UserEvent(System.currentTimeMillis(), "$key=$value").apply { sessionId = UI.getSessionId() }
        // The caller returns at once and never learns whether the event was delivered.
        GlobalScope.launch(Dispatchers.IO) { send("event", event.toJsonString()) }
    }

    /**
     * Returns what the backend answers, or "" when it cannot be reached.
     */
    suspend fun sendDoneLog(
        consentGiven: Boolean?,
        tcString: String?,
        nonIabConsent: String?,
        usPrivacyString: String? = null,
        regulation: Regulation
    ): String = send("done", log(regulation).putOpt("consentGiven", consentGiven).putOpt("tcString", tcString)
        .putOpt("nonIabConsent", nonIabConsent).putOpt("usPrivacyString", usPrivacyString).toString())

    suspend fun sendInitLog(regulation: Regulation, displayType: DisplayType) {
        send("init", log(regulation).put("displayType", displayType.name).toString())
    }

    suspend fun sendGBCDoneLog(regulation: Regulation, consents: List<Pair<Int, String>>) {
        // Ids become string keys, so [(1, GRANTED)] gives {"1":"GRANTED"}. With a duplicate id,
        // associate keeps the last value.
        send("gbc", log(regulation).put("consents", JSONObject(consents.associate { "${it.first}" to it.second })).toString())
    }

    suspend fun sendNavigationLog(regulation: Regulation) {
        send("navigation", log(regulation).toString())
    }

    /**
     * The timestamp is taken each time a log is built, so it marks when the log was built, not
     * when the user acted.
     */
    private fun log(regulation: Regulation) = JSONObject().put("clientTimestamp", System.currentTimeMillis())
        .put("regulation", regulation.name).put("sessionId", UI.getSessionId())

    private suspend fun send(kind: String, json: String): String = withContext(Dispatchers.IO) {
        // Catches every Exception, so a non-200 reply, a timeout or a bad URL all yield an empty
        // string. That empty string is also what sendDoneLog returns.
        try {
            HttpClient.post("${ChoiceCmp.serverUrl}/log/$kind", json)
        } catch (e: Exception) {
            ""
        }
    }
}
