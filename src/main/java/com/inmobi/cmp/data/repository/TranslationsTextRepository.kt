/*
 * Declares a repository that loads translated texts and hands them out per consent screen. One
 * method takes a portal config, a suspending method fetches the translations, and separate getters
 * return each screen's text model.
 */
package com.inmobi.cmp.data.repository

import com.inmobi.cmp.core.model.portalconfig.PortalConfig
import com.inmobi.cmp.data.model.CCPAScreen
import com.inmobi.cmp.data.model.InitScreen
import com.inmobi.cmp.data.model.LegInterestScreen
import com.inmobi.cmp.data.model.OptionsScreen
import com.inmobi.cmp.data.model.PartnerDetailLabel
import com.inmobi.cmp.data.model.PartnerScreen
import com.inmobi.cmp.data.model.PartnersDisclosureLabels
import com.inmobi.cmp.data.model.StacksScreen

interface TranslationsTextRepository {
    /**
     * Set portal config
     * @param pconfig PortalConfig
     */
    fun setPortalConfig(pconfig: PortalConfig)

    /**
     * It returns nothing, so whatever it loads reaches callers only through the getter methods
     * below.
     */
    suspend fun getTextTranslations()
    /**
     * Every getter returns a nullable model, so callers must handle texts being absent.
     */
    fun getInitScreenTexts(): InitScreen?
    fun getStacksScreenTexts(): StacksScreen?
    fun getPartnerScreenTexts(): PartnerScreen?
    fun getPartnersDisclosuresLabels(): PartnersDisclosureLabels?
    fun getCCPAScreenText(): CCPAScreen?
    fun getLegInterestScreenTexts(): LegInterestScreen?
    fun getPartnersDetailLabels(): PartnerDetailLabel?
    fun getOptionsScreenTexts(): OptionsScreen?
}
