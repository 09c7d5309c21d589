/*
 * Turns consent-screen actions into tracking events and logs, all sent through the tracking module
 * taken from ServiceLocator. displayConsentUi opens a session: it picks a display type for the
 * regulation, pushes a start event, renews the session ID and sends an init log in the background.
 * consentAllAcceptation maps the chosen button to a consent flag and pushes a click event. It
 * returns LiveData that reads the stored consent strings and emits the done-log response.
 * handleConsent, trackEvent and trackNavigation push per-item, free-form and page events.
 */
package com.inmobi.cmp.core.model.tracking

import androidx.lifecycle.LiveData
import com.inmobi.cmp.data.storage.SharedStorageKeys
import com.inmobi.cmp.getValue
import com.inmobi.cmp.di.ServiceLocator
import com.inmobi.cmp.presentation.gbc.GBCUtil
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal object UI {
    /**
     * Replaced by a fresh random UUID on each displayConsentUi call; getSessionId exposes it as
     * text.
     */
    private var sessionID = UUID.randomUUID()

    val legitimatePurposesConsents = mutableMapOf<Int, Boolean>()
    val vendorConsents = mutableMapOf<Int, Boolean>()
    val nonIabConsents = mutableMapOf<Int, Boolean>()

    val vendorLegitimateInterest = mutableMapOf<Int, Boolean>()
    val purposesConsents = mutableMapOf<Int, Boolean>()
    val specialFeatures = mutableMapOf<Int, Boolean>()

    /**
     * Read on every call, so reassigning it redirects all later events and logs.
     */
    var tracking = ServiceLocator.trackingModule

    fun consentAllAcceptation(actionTag: UIInteractions, regulation: Regulation): LiveData<String> {
        // True for accept-all, null for save-and-exit, and false for reject-all and every other
        // tag; sendDoneLog receives it.
        val isConsentGiven: Boolean?
        val purposeString: String

        when (actionTag) {
            UIInteractions.ACCEPT_ALL -> {
                isConsentGiven = true
                purposeString = UIInteractions.ACCEPT_ALL.toString()
            }

            UIInteractions.REJECT_ALL -> {
                isConsentGiven = false
                purposeString = UIInteractions.REJECT_ALL.toString()
            }

            UIInteractions.SAVE_AND_EXIT -> {
                isConsentGiven = null
                purposeString = UIInteractions.SAVE_AND_EXIT.toString()
            }

            else -> {
                // Any tag other than the three above, such as a navigation tag, is reported as
                // partial consent.
                purposeString = UIInteractions.PARTIAL_CONSENT.toString()
                isConsentGiven = false
            }
        }

        // Pushed at once, so the click is recorded even if the returned LiveData is never
        // observed.
        tracking.pushEvent(purposeString, "click")

        // The block starts only when the LiveData gains an observer, and is cancelled if it stays
        // unobserved for 5000 ms.
        return androidx.lifecycle.liveData(
                timeoutInMs = 5000
        ) {
            // Read inside the block, so the strings are those stored when observation starts, not
            // at click time.
            val globalConsent = ServiceLocator.storage.getStringPreference(SharedStorageKeys.TC_STRING)
            val nonIabConsentEncoded = ServiceLocator.storage.getStringPreference(SharedStorageKeys.NON_IAB_CONSENT_ENCODED)

            val response = tracking.sendDoneLog(isConsentGiven, globalConsent, nonIabConsentEncoded, regulation = regulation)
            emit(response)
        }
    }

    fun displayConsentUi(regulation: Regulation, isMandatory: Boolean = false) {

        // GDPR keeps this default unless mandatory; CCPA and the other cases ignore isMandatory.
        var displayEntryPoint = DisplayType.CHANGE_OF_CONSENT
        when (regulation) {
            Regulation.CCPA -> {
                displayEntryPoint = DisplayType.CCPA
            }

            Regulation.GBC -> {
                displayEntryPoint = DisplayType.GBC
            }

            Regulation.GDPRWITHGBC -> {
                displayEntryPoint = if (isMandatory) {
                    DisplayType.GBC_MANDATORY
                } else {
                    DisplayType.GBC_CHANGE_OF_CONSENT
                }

            }

            Regulation.GDPR -> {
                if (isMandatory) {
                    displayEntryPoint = DisplayType.MANDATORY
                }
            }

            Regulation.CCPAWITHGBC -> {
                displayEntryPoint = DisplayType.GBC_US_OPT_OUT
            }
        }

        // Combined regulations are tracked as GBC
        var trackingReg = regulation
        if (regulation == Regulation.GDPRWITHGBC || regulation == Regulation.CCPAWITHGBC) {
            trackingReg = Regulation.GBC
        }
        // The value is the tracking regulation plus "_1"; for example, CCPAWITHGBC gives "GBC_1"
        // while keeping the GBC_US_OPT_OUT display type.
        tracking.pushEvent(UIInteractions.START_ON_PAGE.value, "${trackingReg}_1")

        // Renewed after the start event is pushed and before the init log is launched.
        sessionID = UUID.randomUUID()

        // Fire-and-forget: the call returns before the log is sent, and no failure reaches the
        // caller.
        GlobalScope.launch(Dispatchers.IO) {
            tracking.sendInitLog(trackingReg, displayEntryPoint)
        }
    }

    fun getSessionId() = sessionID.toString()

    fun handleAllLegitimate(navigationTag: UIInteractions) {
        ServiceLocator.tcModel.vendorLegitimateInterests

        tracking.pushEvent(navigationTag.toString(), "_legitimatePurposesConsents")
    }

    fun handleConsent(id: Int, type: DataType) {
        // Both stay null only in the else branch, which the early return below skips.
        var eventKey: String? = null
        var eventName: String? = null

        when (type) {
            DataType.STACKS -> {
                eventKey = UIInteractions.STACK.toString() + "_" + id
                eventName = "_stacksConsents"
                handleStackConsent(id)
            }
            DataType.VENDORS -> {
                eventKey = UIInteractions.VENDOR.value + "_" + id
                eventName = "_vendorConsents"
            }
            DataType.GOOGLE -> {
                ServiceLocator.tcModel.googleVendorConsents
                eventKey = UIInteractions.GOOGLE_PARTNER.toString() + "_" + id
                eventName = "_googleConsents"
            }
            DataType.PURPOSES -> {
                eventKey = UIInteractions.PURPOSE.toString() + "_" + id
                eventName = "_purposesConsents"
            }
            DataType.SPECIAL_PURPOSES -> {
                // SPECIAL_PURPOSES and SPECIAL_FEATURES share this key prefix; only the event name
                // tells them apart.
                eventKey = UIInteractions.SPECIAL_FEATURE.toString() + "_" + id
                eventName = "_specialPurposesConsents"
            }
            DataType.LEGITIMATE_PURPOSES -> {
                eventKey = UIInteractions.LEGITIMATE_PURPOSE.toString() + "_" + id
                eventName = "_legitimatePurposesConsents"
            }
            DataType.LEGITIMATE_VENDORS -> {
                eventKey = UIInteractions.LEGITIMATE_VENDOR.toString() + "_" + id
                eventName = "_vendorLegitimateInterest"
            }
            DataType.SPECIAL_FEATURES -> {
                eventKey = UIInteractions.SPECIAL_FEATURE.toString() + "_" + id
                eventName = "_specialFeaturesConsents"
            }
            DataType.NON_IAB -> {
                ServiceLocator.portalConfig.nonIabVendorsInfo.nonIabVendorList
                eventKey = UIInteractions.NON_IAB_VENDOR.getValue() + "_" + id
                eventName = "_nonIabConsents"
            }
            else -> {}

        }
        if (eventName == null) return

        // Every branch that sets eventName also sets eventKey, so the empty fallback is not
        // reached. For PURPOSES with id 3, the value is "_purposesConsents_3".
        tracking.pushEvent(eventKey ?: "", eventName + "_" + id)
    }

    fun handleStackConsent(id: Int) {
    }

    /**
     * Sends all GBC consents as key-value pairs, always under Regulation.GBC, whatever regulation
     * is active.
     */
    suspend fun sendGBCDoneLogs() = tracking.sendGBCDoneLog(Regulation.GBC, GBCUtil.getAllConsentAsKeyValuePair())

    fun trackEvent(identifier: String, value: String) = tracking.pushEvent(identifier, value)

    /**
     * The page event is pushed before the navigation log is sent, in the caller's coroutine.
     */
    suspend fun trackNavigation(regulation: Regulation, page: Int) {
        tracking.pushEvent(UIInteractions.GO_TO_PAGE.value, page.toString())
        tracking.sendNavigationLog(regulation)
    }
}
