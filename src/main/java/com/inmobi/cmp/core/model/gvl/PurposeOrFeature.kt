/*
 * Tells the four kinds of vendor-list item apart: purposes, features and their special variants.
 */
package com.inmobi.cmp.core.model.gvl

enum class PurposeOrFeature {
    PURPOSE,
    FEATURE,
    SPECIAL_PURPOSE,
    SPECIAL_FEATURE
}
