/*
 * Exposes a suspend call that fetches the style sheet from the repository on the IO dispatcher and
 * returns its result to the caller's coroutine.
 */
package com.inmobi.cmp.presentation.components

import androidx.lifecycle.ViewModel
import com.inmobi.cmp.data.repository.ChoiceStyleSheetRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CmpActivityViewModel(
    private val choiceStyleSheetRepository: ChoiceStyleSheetRepository
) : ViewModel() {
    suspend fun loadChoiceStyleSheet() =
        withContext(Dispatchers.IO) {
            choiceStyleSheetRepository.getStyleSheet()
        }
}
