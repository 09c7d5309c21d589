/*
 * Each constant carries one fixed English message; the message is not looked up through the
 * translations.
 */
package com.inmobi.cmp.model

/**
 * Errors reported to the app through ChoiceCmpCallback.onCmpError.
 */
enum class ChoiceError(val message: String) {
    GEO_IP_UNEXPECTED_ERROR("The location lookup returned an unexpected value"),
    TC_MODEL_PROPERTY_ERROR("A TC model property was given an invalid value"),
    INVALID_STYLE_SHEET("The style sheet is invalid"),
    LOADING_ERROR("The consent data could not be loaded")
}
