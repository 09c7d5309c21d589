/*
 * Builds PrivacyViewModel for ViewModelProvider, taking the consent model, repositories,
 * reject-button flag, vendor count, init-screen texts and GBC purposes from ServiceLocator.
 */
package com.inmobi.cmp.presentation.privacy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.inmobi.cmp.di.ServiceLocator
import com.inmobi.cmp.initScreenTexts

class PrivacyViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is never read; each call builds a new PrivacyViewModel with values read from
        // ServiceLocator at that moment.
        return PrivacyViewModel(
            tcModel = ServiceLocator.getTCModel(),
            portalConfigRepository = ServiceLocator.portalConfigRepository,
            consentRepository = ServiceLocator.consentRepository,
            disagreeButtonShowing = ServiceLocator.portalConfig.coreConfig.initScreenRejectButtonShowing,
            initScreen = ServiceLocator.translationsTextRepository.initScreenTexts,
            totalVendors = ServiceLocator.portalConfig.coreConfig.totalVendors,
            gbcPurposeResponse = ServiceLocator.getGBCPurpose()
        ) as T
    }
}
