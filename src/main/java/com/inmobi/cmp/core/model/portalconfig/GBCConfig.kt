/*
 * Defaults to disabled with empty locations and applicable purposes lists.
 */
package com.inmobi.cmp.core.model.portalconfig

data class GBCConfig(val enabled: Boolean = false, val locations: List<String> = emptyList(), val applicablePurposes: List<GBCApplicablePurpose> = emptyList())
