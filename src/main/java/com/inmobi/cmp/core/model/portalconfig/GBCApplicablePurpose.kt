/*
 * Pairs a purpose id with a default consent value of GRANTED.
 */
package com.inmobi.cmp.core.model.portalconfig

data class GBCApplicablePurpose(val id: Int = 0, val defaultValue: GBCConsentValue = GBCConsentValue.GRANTED)
