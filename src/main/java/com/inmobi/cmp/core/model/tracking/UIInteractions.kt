/*
 * Names each user action on the consent screens with the camel-case string events carry. These are
 * whole-screen answers such as accept all or save and exit, switches on single items, collapsing a
 * section and moving between pages.
 */
package com.inmobi.cmp.core.model.tracking

/**
 * What the user did on the consent screens, as tracked events name it.
 */
enum class UIInteractions(val value: String) {
    ACCEPT_ALL("acceptAll"),
    REJECT_ALL("rejectAll"),
    SAVE_AND_EXIT("saveAndExit"),
    PARTIAL_CONSENT("partialConsent"),
    START_ON_PAGE("startOnPage"),
    STACK("stack"),
    VENDOR("vendor"),
    GOOGLE_PARTNER("googlePartner"),
    PURPOSE("purpose"),
    SPECIAL_FEATURE("specialFeature"),
    LEGITIMATE_PURPOSE("legitimatePurpose"),
    LEGITIMATE_VENDOR("legitimateVendor"),
    NON_IAB_VENDOR("nonIabVendor"),
    COLLAPSE_ELEMENT("collapseElement"),
    GO_TO_PAGE("goToPage")
}
