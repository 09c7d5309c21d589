/*
 * Names each kind of consent item with the camel-case string that tracked events carry, from
 * stacks and vendors through legitimate-interest items to non-IAB vendors and features.
 */
package com.inmobi.cmp.core.model.tracking

/**
 * The kind of item a tracked choice is about.
 */
enum class DataType(val value: String) {
    STACKS("stacks"),
    VENDORS("vendors"),
    GOOGLE("google"),
    PURPOSES("purposes"),
    SPECIAL_PURPOSES("specialPurposes"),
    LEGITIMATE_PURPOSES("legitimatePurposes"),
    LEGITIMATE_VENDORS("legitimateVendors"),
    SPECIAL_FEATURES("specialFeatures"),
    NON_IAB("nonIab"),
    FEATURE("feature")
}
