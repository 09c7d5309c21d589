/*
 * Builds OptionsViewModel for the lifecycle framework, pulling the TC model, repositories, GBC
 * purpose data and portal config values from ServiceLocator at creation time.
 */
package com.inmobi.cmp.presentation.options

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.inmobi.cmp.di.ServiceLocator

internal class OptionsViewModelFactory : ViewModelProvider.Factory {

    /**
     * Whatever modelClass is requested, an OptionsViewModel is built; the cast to T is unchecked.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        OptionsViewModel(
            tcModel = ServiceLocator.getTCModel(),
            consentRepository = ServiceLocator.getConsentRepository(),
            translationsTextRepository = ServiceLocator.getTranslationsTextRepository(),
            initScreenCustomLinks = ServiceLocator.portalConfig.premiumUiLabels.initScreenCustomLinks,
            vendorSpecialPurposeIds = ServiceLocator.portalConfig.coreConfig.vendorSpecialPurposesIds,
            vendorFeaturesIds = ServiceLocator.portalConfig.coreConfig.vendorFeaturesIds,
            publisherStacksSelectedIds = ServiceLocator.portalConfig.coreConfig.stacks,
            totalVendors = ServiceLocator.portalConfig.coreConfig.totalVendors,
            gbcPurposeResponse = ServiceLocator.getGBCPurpose()
        ) as T
}
