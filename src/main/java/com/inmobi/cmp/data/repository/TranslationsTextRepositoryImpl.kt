/*
 * Downloads one translations JSON document from the backend and turns parts of it into typed
 * screen-text models. Call setPortalConfig before getTextTranslations whenever no language choice
 * is stored, because the config's core language is the fallback. getTextTranslations parses the
 * response into the in-memory texts field and then stores the raw text, which
 * ServiceLocator.gbcPurpose parses again later. Every getter reads only the in-memory object, so
 * each returns null until a fetch has succeeded in this instance.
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
import com.inmobi.cmp.data.network.HttpClient
import com.inmobi.cmp.data.network.toStringList
import com.inmobi.cmp.data.storage.SharedStorage
import com.inmobi.cmp.data.storage.SharedStorageKeys
import org.json.JSONObject

/**
 * The screens' texts in the language chosen for the portal configuration, from the module's
 * backend. The JSON is kept in TRANSLATIONS_TEXT as received; a screen missing from it reads null.
 */
class TranslationsTextRepositoryImpl(
    private val storage: SharedStorage,
    private val serverUrl: String
) : TranslationsTextRepository {
    /**
     * Starts as a default config and is read only for the fallback language.
     */
    private var portalConfig = PortalConfig()
    private var texts: JSONObject? = null

    override fun setPortalConfig(pconfig: PortalConfig) {
        portalConfig = pconfig
    }

    override suspend fun getTextTranslations() {
        // A stored language choice wins, and SharedStorage's "" for a missing key falls back to
        // the config. For example, with nothing stored and a config lang of "EN", the request path
        // ends in "/translations/en.json".
        val lang = storage.getStringPreference(SharedStorageKeys.PORTAL_CHOICE_LANG).ifEmpty { portalConfig.coreConfig.lang }
        val text = HttpClient.get("$serverUrl/translations/${lang.lowercase()}.json")
        // The text is parsed before anything is kept, so a body that is not a JSON object throws a
        // JSONException here and leaves both texts and the stored copy unchanged.
        texts = JSONObject(text)
        storage.setStringPreference(SharedStorageKeys.TRANSLATIONS_TEXT, text)
    }

    /**
     * optJSONObject gives null for an absent key or a non-object value, and every getter passes
     * that null on as a missing screen.
     */
    private fun screen(key: String): JSONObject? = texts?.optJSONObject(key)

    /**
     * optString returns "" for a missing field, so a screen that is missing some fields still
     * builds, with empty labels.
     */
    override fun getInitScreenTexts(): InitScreen? = screen("initScreen")?.run {
        InitScreen(
            optString("title"), optString("body"), optString("accept"), optString("reject"), optString("settings"),
            optString("consentLink"), optString("privacyPolicyLink"), optString("privacyPolicyLinkText")
        )
    }

    override fun getStacksScreenTexts(): StacksScreen? = screen("stacksScreen")?.run { StacksScreen(optString("title")) }

    override fun getPartnerScreenTexts(): PartnerScreen? = screen("partnerScreen")?.run { PartnerScreen(optString("partnersLabel")) }

    override fun getPartnersDisclosuresLabels(): PartnersDisclosureLabels? =
        screen("partnersDisclosureLabels")?.run {
            PartnersDisclosureLabels(optString("title"), optString("type"), optString("maxAge"), optString("domain"), optString("purposes"))
        }

    /**
     * body is the only field read as an array, turned into a list of strings.
     */
    override fun getCCPAScreenText(): CCPAScreen? =
        screen("ccpaScreen")?.run { CCPAScreen(optString("title"), optString("backLabel"), optJSONArray("body").toStringList()) }

    override fun getLegInterestScreenTexts(): LegInterestScreen? = screen("legInterestScreen")?.run { LegInterestScreen(optString("title")) }

    override fun getPartnersDetailLabels(): PartnerDetailLabel? = screen("partnerDetailLabel")?.run {
            PartnerDetailLabel(
                optString("title"), optString("purposes"), optString("legitimateInterest"), optString("specialPurposes"),
                optString("features"), optString("specialFeatures"), optString("privacyPolicy")
            )
        }

    override fun getOptionsScreenTexts(): OptionsScreen? =
        screen("optionsScreen")?.run { OptionsScreen(optString("someLabel"), optString("allLabel"), optString("noneLabel"), optString("saveLabel"), optString("closeLabel")) }
}
