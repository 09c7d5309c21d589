/*
 * The two states a consent-mode type can take. Each value repeats its constant's name.
 */
package com.inmobi.cmp.core.model.portalconfig

enum class GBCConsentValue(val value: String) {
    GRANTED("GRANTED"),
    DENIED("DENIED")
}
