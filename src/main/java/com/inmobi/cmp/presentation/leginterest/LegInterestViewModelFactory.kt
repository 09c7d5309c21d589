/*
 * Builds a LegInterestViewModel by reading the TC model, the translations repository, non-IAB
 * vendor info and the vendor purpose, feature and special-feature id lists from ServiceLocator
 * each time create runs.
 */
package com.inmobi.cmp.presentation.leginterest

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.inmobi.cmp.di.ServiceLocator
import com.inmobi.cmp.publisherVendor

internal class LegInterestViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast to T is unchecked, so a request for any other ViewModel class still returns
        // this type, and the mismatch shows up only where the caller uses the result.
        return LegInterestViewModel(
            tcModel = ServiceLocator.getTCModel(),
            nonIabVendorsInfo = ServiceLocator.portalConfig.nonIabVendorsInfo,
            translationsTextRepository = ServiceLocator.translationsTextRepository,
            disclosedVendors = ServiceLocator.portalConfig.coreConfig.publisherVendor,
            vendorPurposeLegitimateInterestIds = ServiceLocator.portalConfig.coreConfig.vendorPurposeLegitimateInterestIds,
            vendorSpecialPurposesIds = ServiceLocator.portalConfig.coreConfig.vendorSpecialPurposesIds,
            vendorFeaturesIds = ServiceLocator.portalConfig.coreConfig.vendorFeaturesIds,
            vendorSpecialFeaturesIds = ServiceLocator.portalConfig.coreConfig.vendorSpecialFeaturesIds
        ) as T
    }
}
