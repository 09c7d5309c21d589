/*
 * Backs the first privacy consent screen: the text getters read straight from the InitScreen
 * translations, and the body gains the GBC banner description when GBC applies. The agree and
 * disagree handlers first change every choice on the TCModel, then save consent, then update the
 * GBC consents with logs. Each handler returns the LiveData from the UI tracking call for
 * accept-all or reject-all under GDPR. The publisher logo is fetched in viewModelScope and handed
 * to a callback.
 */
package com.inmobi.cmp.presentation.privacy

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import com.inmobi.cmp.core.model.TCModel
import com.inmobi.cmp.core.model.gbc.GBCPurposeResponse
import com.inmobi.cmp.core.model.tracking.Regulation
import com.inmobi.cmp.core.model.tracking.UI
import com.inmobi.cmp.core.model.tracking.UIInteractions
import com.inmobi.cmp.data.model.InitScreen
import com.inmobi.cmp.data.repository.ConsentRepository
import com.inmobi.cmp.data.repository.PortalConfigRepository
import com.inmobi.cmp.presentation.gbc.GBCUtil

import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.launch

class PrivacyViewModel(
    private val tcModel: TCModel,
    internal val portalConfigRepository: PortalConfigRepository,
    private val consentRepository: ConsentRepository,
    private val disagreeButtonShowing: Boolean,
    private val initScreen: InitScreen,
    val totalVendors: Int?,
    private val gbcPurposeResponse: GBCPurposeResponse
) : ViewModel() {

    val title: String
        get() = initScreen.title

    fun agreeButtonClick(): LiveData<String> {
        // The model is changed first, then saved, then the GBC consents are set; the returned
        // LiveData comes from the tracking call, not from the save.
        tcModel.setAll()
        consentRepository.saveConsent()
        consentRepository.setAllGBCConsentsAndSendLogs()
        return UI.consentAllAcceptation(UIInteractions.ACCEPT_ALL, Regulation.GDPR)
    }

    fun disagreeButtonClick(): LiveData<String> {
        // This mirrors agreeButtonClick: it clears every choice, saves, then unsets the GBC
        // consents and reports REJECT_ALL under GDPR.
        tcModel.unsetAll()
        consentRepository.saveConsent()
        consentRepository.unsetAllGBCConsentsAndSendLogs()
        return UI.consentAllAcceptation(UIInteractions.REJECT_ALL, Regulation.GDPR)
    }

    fun getAgreeButtonText(): String {
        return initScreen.accept
    }

    fun getBody(): String {
        val body = initScreen.body
        return if (GBCUtil.getIsGBCApplicable()) {
            // The banner description is joined to the body with no separator, so "Intro." + "Body"
            // gives "Intro.Body".
            gbcPurposeResponse.banner.description + body
        } else {
            body
        }
    }

    fun getConsentLinkText(): String {
        return initScreen.consentLink
    }

    fun getDisagreeButtonText(): String {
        return initScreen.reject
    }

    // View.VISIBLE when the reject button is shown, View.GONE otherwise
    fun getDisagreeButtonVisibility(): Int {
        return if (disagreeButtonShowing) View.VISIBLE else View.GONE
    }

    fun getOptionButtonText(): String {
        return initScreen.settings
    }

    fun getPrivacyPolicyLink(): String {
        return initScreen.privacyPolicyLink
    }

    fun getPrivacyPolicyLinkText(): String {
        return initScreen.privacyPolicyLinkText
    }

    fun getPublisherLogo(result: (Any?) -> Unit) {
        // The callback runs on an IO thread, so a caller that touches views must switch to the
        // main thread itself.
        viewModelScope.launch(Dispatchers.IO) {
            result(portalConfigRepository.getPublisherLogo())
        }
    }
}
