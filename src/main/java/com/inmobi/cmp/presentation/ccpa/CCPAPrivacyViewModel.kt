/*
 * Backs the CCPA privacy screen: exposes screen texts, optional GBC banner text and three
 * configurable links, and records the user's US privacy choice. A choice is written to shared
 * storage first, then the stored privacy string goes to the callback and, on a background
 * coroutine, to tracking.
 */
package com.inmobi.cmp.presentation.ccpa

import androidx.lifecycle.ViewModel
import com.inmobi.cmp.ChoiceCmpCallback
import com.inmobi.cmp.core.model.gbc.GBCPurposeResponse
import com.inmobi.cmp.core.model.portalconfig.PortalConfig
import com.inmobi.cmp.core.model.portalconfig.PrivacyAcceptance
import com.inmobi.cmp.core.model.tracking.Regulation
import com.inmobi.cmp.core.model.tracking.Tracking
import com.inmobi.cmp.data.model.CCPAScreen
import com.inmobi.cmp.data.storage.SharedStorage
import com.inmobi.cmp.data.storage.SharedStorageKeys
import com.inmobi.cmp.presentation.gbc.GBCUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class CCPAPrivacyViewModel(
    private val sharedStorage: SharedStorage,
    private val callback: ChoiceCmpCallback?,
    private val screenTexts: CCPAScreen,
    private val portalConfig: PortalConfig?,
    private val tracking: Tracking,
    private val gbcPurposeResponse: GBCPurposeResponse
) : ViewModel() {

    /**
     * Read from storage on each access, so it reflects the currently stored US privacy string
     * rather than a cached value.
     */
    private val optedOutValue: String
        get() = sharedStorage.getUSPrivacySubstring(2, 3)

    val title: String
        get() = screenTexts.title
    val backLabel: String
        get() = screenTexts.backLabel

    val body: String
        get() = screenTexts.body.let {
            // Only the first body paragraph is shown; an empty body gives an empty string instead
            // of throwing.
            if (it.isNotEmpty()) it.first()
            else ""
        }

    val gbcBodyText: String
        get() = if (GBCUtil.getIsGBCApplicable()) gbcPurposeResponse.banner.description
        else ""

    /**
     * Links stay visible when the portal config or the flag is null; only an explicit true hides
     * them.
     */
    val ccpaContainerLinksVisibility: Boolean
        get() = !(portalConfig?.coreConfig?.suppressCcpaLinks ?: false)

    val accessDataLink: String
        get() = portalConfig?.coreConfig?.uspAccessDataLink ?: ""
    val accessDataLinkText: String
        get() = portalConfig?.premiumUiLabels?.uspAccessDataLinkText ?: ""
    /**
     * Elvis binds tighter than &&, so a null config or link yields false; both label and URL must
     * be non-empty, e.g. a label with an empty URL stays hidden.
     */
    val accessDataLinkVisibility: Boolean
        get() = accessDataLinkText.isNotEmpty() && portalConfig?.coreConfig?.uspAccessDataLink?.isNotEmpty() ?: false

    val deleteDataLink: String
        get() = portalConfig?.coreConfig?.uspDeleteDataLink ?: ""
    val deleteDataLinkText: String
        get() = portalConfig?.premiumUiLabels?.uspDeleteDataLinkText ?: ""
    val deleteDataLinkVisibility: Boolean
        get() = deleteDataLinkText.isNotEmpty() && portalConfig?.coreConfig?.uspDeleteDataLink?.isNotEmpty() ?: false

    val privacyPolicyLink: String
        get() = portalConfig?.coreConfig?.uspPrivacyPolicyLink ?: ""
    val privacyPolicyLinkText: String
        get() = portalConfig?.premiumUiLabels?.uspPrivacyPolicyLinkText ?: ""
    val privacyPolicyLinkVisibility: Boolean
        get() = privacyPolicyLinkText.isNotEmpty() && portalConfig?.coreConfig?.uspPrivacyPolicyLink?.isNotEmpty() ?: false

    fun hasBeenConsentGiven(): Boolean {
        return optedOutValue == PrivacyAcceptance.YES.value
    }

    fun setIABUSPrivacyString(chxConsent: Boolean) {

        // Storage is updated before PRIVACY_STRING is read below, so the callback and the log both
        // see the newly written string.
        sharedStorage.setUSPrivacyPreference(
            noticeGiven = PrivacyAcceptance.YES,
            optedOut = PrivacyAcceptance.fromValue(chxConsent),
            lspact = PrivacyAcceptance.fromValue(portalConfig?.coreConfig?.uspLspact)
        )

        callback?.onCCPAConsentGiven(sharedStorage.getStringPreference(SharedStorageKeys.PRIVACY_STRING))

        // GlobalScope keeps the log request running after this ViewModel is cleared.
        GlobalScope.launch(Dispatchers.IO) {
            tracking.sendDoneLog(
                chxConsent,
                null,
                null,
                sharedStorage.getStringPreference(SharedStorageKeys.PRIVACY_STRING),
                Regulation.CCPA
            )
        }
    }

    fun setUSPrivacyString() {
        // Re-saves the preference with notice given, keeping the current opted-out value and
        // refreshing lspact from config.
        sharedStorage.setUSPrivacyPreference(
            noticeGiven = PrivacyAcceptance.YES,
            optedOut = PrivacyAcceptance.fromValue(optedOutValue),
            lspact = PrivacyAcceptance.fromValue(portalConfig?.coreConfig?.uspLspact)
        )
    }
}
