/*
 * Builds CCPAPrivacyViewModel from the process-wide ServiceLocator and ChoiceCmp singletons, so
 * those must be set before the screen asks for its view model.
 */
package com.inmobi.cmp.presentation.ccpa

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.inmobi.cmp.ChoiceCmp
import com.inmobi.cmp.di.ServiceLocator
import com.inmobi.cmp.ccpaScreenText

internal class CCPAPrivacyViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Returns this view model whatever modelClass is requested, via an unchecked cast.
        return CCPAPrivacyViewModel(
            ServiceLocator.storage,
            ChoiceCmp.callback,
            ServiceLocator.translationsTextRepository.ccpaScreenText,
            ChoiceCmp.portalConfig,
            ServiceLocator.trackingModule,
            ServiceLocator.gbcPurpose
        ) as T
    }
}
