/*
 * Only onCmpError has to be implemented; the other two methods have empty default bodies, so an
 * app overrides just the events it handles.
 */
package com.inmobi.cmp

import com.inmobi.cmp.model.ChoiceError

/**
 * What the app is told by the consent module.
 */
interface ChoiceCmpCallback {
    fun onCmpError(error: ChoiceError)

    /**
     * The module's data is loaded; shouldShowCmp tells whether consent must be asked for. Apps that
     * only want errors leave it out.
     */
    fun onCmpLoaded(shouldShowCmp: Boolean) {
    }

    /**
     * The do-not-sell screen stored this US privacy string.
     */
    fun onCCPAConsentGiven(usPrivacyString: String) {
    }
}
