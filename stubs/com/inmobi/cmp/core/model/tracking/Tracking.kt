/*
 * Stand-in for the consent module's analytics and consent-log client (its log server can't be had
 * here): nothing leaves the device; each event and log is kept in order in `logs`.
 */
package com.inmobi.cmp.core.model.tracking

class Tracking {
    val logs: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    fun pushEvent(key: String, value: String) {
        logs.add("event $key=$value")
    }

    /**
     * Returns what was logged, as a server's acknowledgement would.
     */
    suspend fun sendDoneLog(
        consentGiven: Boolean?,
        tcString: String?,
        nonIabConsent: String?,
        usPrivacyString: String? = null,
        regulation: Regulation
    ): String {
        val log = "done $regulation consent=$consentGiven tc=$tcString nonIab=$nonIabConsent usp=$usPrivacyString"
        logs.add(log)
        return log
    }

    suspend fun sendInitLog(regulation: Regulation, displayType: DisplayType) {
        logs.add("init $regulation $displayType")
    }

    suspend fun sendGBCDoneLog(regulation: Regulation, consents: List<Pair<Int, String>>) {
        logs.add("gbc $regulation $consents")
    }

    suspend fun sendNavigationLog(regulation: Regulation) {
        logs.add("navigation $regulation")
    }
}
