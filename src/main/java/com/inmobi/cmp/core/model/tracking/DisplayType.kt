/*
 * The reasons the consent screens came up. Each is sent by its constant name.
 */
package com.inmobi.cmp.core.model.tracking

/**
 * Why the consent screens were shown, as the init log reports it.
 */
enum class DisplayType {
    CHANGE_OF_CONSENT,
    CCPA,
    GBC,
    GBC_MANDATORY,
    GBC_CHANGE_OF_CONSENT,
    MANDATORY,
    GBC_US_OPT_OUT
}
