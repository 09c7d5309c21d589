/*
 * Builds the view models by pulling each dependency from ServiceLocator at call time. Each factory
 * method then casts the result to the caller's T. Because T is erased, that cast is unchecked
 * here, so a mismatched T fails only where the caller uses the result.
 */
package com.inmobi.cmp

import android.content.Context

import com.inmobi.cmp.di.ServiceLocator
import com.inmobi.cmp.presentation.components.CmpActivityViewModel

class ChoiceCmpViewModelFactory {

    /**
     * The caller must ask for a T that ChoiceCmpViewModel is, and the ten arguments follow its
     * constructor order.
     */
    fun <T> create(): T {
        return ChoiceCmpViewModel(
            ServiceLocator.storage,
            ServiceLocator.getTCModel(),
            ServiceLocator.portalConfig,
            ServiceLocator.gvlRepository,
            ServiceLocator.cmpRepository,
            ServiceLocator.portalConfigRepository,
            ServiceLocator.translationsTextRepository,
            ServiceLocator.geoIPRepository,
            ServiceLocator.googleVendorsRepository,
            ServiceLocator.getGBCRepository()
        ) as T
    }

    /**
     * Needs a Context only to look up the style sheet repository for CmpActivityViewModel.
     */
    fun <T> createCmpActivityViewModel(context: Context): T {
        return CmpActivityViewModel(
            ServiceLocator.getChoiceStyleSheetRepository(context)
        ) as T
    }
}
