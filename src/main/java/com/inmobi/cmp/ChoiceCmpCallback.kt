package com.inmobi.cmp

import com.inmobi.cmp.model.ChoiceError

/**
 * What the app is told by the consent module.
 */
interface ChoiceCmpCallback {
    fun onCmpError(error: ChoiceError)
}
