/*
 * The type decides how LegInterestViewModel.updateConsent stores a row's change and is passed to
 * the legal-detail dialog.
 */
package com.inmobi.cmp.presentation.components.switchlist

/**
 * What a row of a switch list stands for.
 */
enum class SwitchItemType {
    PURPOSE,
    SPECIAL_PURPOSE,
    FEATURES,
    SPECIAL_FEATURE,
    LEG_INT_PURPOSE,
    VENDOR,
    LEG_INT_VENDOR,
    NON_IAB_VENDOR
}
