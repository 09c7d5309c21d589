/*
 * Reads the consent-mode purposes straight from the shared portal configuration, so it returns
 * whatever was last copied there.
 */
package com.inmobi.cmp.data.repository

import com.inmobi.cmp.core.model.portalconfig.GBCApplicablePurpose
import com.inmobi.cmp.core.model.portalconfig.PortalConfig

/**
 * The Google consent-mode purposes the loaded portal configuration applies.
 */
class GBCRepository(private val portalConfig: PortalConfig) {

    fun getGBCPurposes(): List<GBCApplicablePurpose> = portalConfig.coreConfig.gbcConfig.applicablePurposes
}
