/*
 * Three values: plain consent, legitimate interest, or flexible between the two.
 */
package com.inmobi.cmp.core.model.gvl

/**
 * The legal basis a vendor declares a purpose under.
 */
enum class PurposeOrFeatureSubType {
    CONSENT,
    FLEXIBLE,
    LEG_INT
}
