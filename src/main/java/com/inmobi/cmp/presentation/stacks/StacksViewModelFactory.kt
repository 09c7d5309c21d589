/*
 * Returns a StacksViewModel wired to ServiceLocator's TCModel and translations repository,
 * whatever modelClass is requested, through an unchecked cast to T.
 */
package com.inmobi.cmp.presentation.stacks

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.inmobi.cmp.di.ServiceLocator

internal class StacksViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return StacksViewModel(
            tcModel = ServiceLocator.getTCModel(),
            translationsTextRepository = ServiceLocator.translationsTextRepository
        ) as T
    }
}
