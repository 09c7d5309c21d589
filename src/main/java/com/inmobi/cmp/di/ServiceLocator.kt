/*
 * Holds the storage, models and repositories the module shares. init must run before any lateinit
 * property is read, or Kotlin throws UninitializedPropertyAccessException. Each init replaces
 * every object except trackingModule, so the repositories built in one call share one storage and
 * one tcModel. Anything kept from an earlier init keeps the old instances. ConsentRepository gets
 * the same TCModel that getTCModel returns, so changes the screens make to that model are what it
 * works with.
 */
package com.inmobi.cmp.di

import android.app.Application
import android.content.Context
import androidx.core.content.res.ResourcesCompat
import com.inmobi.cmp.core.model.TCModel
import com.inmobi.cmp.core.model.gbc.GBCPurposeResponse
import com.inmobi.cmp.core.model.portalconfig.PortalConfig
import com.inmobi.cmp.core.model.tracking.Tracking
import com.inmobi.cmp.data.model.ChoiceFonts
import com.inmobi.cmp.data.model.ChoiceStyleSheet
import com.inmobi.cmp.data.model.ChoiceStylesResources
import com.inmobi.cmp.data.repository.ChoiceStyleSheetRepository
import com.inmobi.cmp.data.repository.CmpRepository
import com.inmobi.cmp.data.repository.ConsentRepository
import com.inmobi.cmp.data.repository.GBCRepository
import com.inmobi.cmp.data.repository.GeoIPRepository
import com.inmobi.cmp.data.repository.GoogleVendorsRepository
import com.inmobi.cmp.data.repository.GvlRepository
import com.inmobi.cmp.data.repository.PortalConfigRepository
import com.inmobi.cmp.data.repository.TranslationsTextRepository
import com.inmobi.cmp.data.repository.TranslationsTextRepositoryImpl
import com.inmobi.cmp.data.storage.SharedStorage
import com.inmobi.cmp.data.storage.SharedStorageKeys

/**
 * The module's shared objects, built anew by each start. Some are read both as properties and
 * through getter functions; their JVM getter names are moved aside so both forms exist.
 */
object ServiceLocator {
    lateinit var storage: SharedStorage
        private set

    /**
     * A default model lets reads before init succeed; init swaps in a fresh one.
     */
    var tcModel: TCModel = TCModel(null)
        private set

    var portalConfig: PortalConfig = PortalConfig()
        private set

    lateinit var gvlRepository: GvlRepository
        private set
    lateinit var cmpRepository: CmpRepository
        private set
    lateinit var portalConfigRepository: PortalConfigRepository
        private set
    lateinit var geoIPRepository: GeoIPRepository
        private set
    lateinit var googleVendorsRepository: GoogleVendorsRepository
        private set
    /**
     * Private, with no Kotlin property getter exposed; reached only through getGBCRepository.
     */
    private lateinit var gbcRepository: GBCRepository

    /**
     * Renaming the JVM getter avoids a clash with getTranslationsTextRepository below, which would
     * otherwise compile to the same signature.
     */
    @get:JvmName("translationsTextRepository")
    lateinit var translationsTextRepository: TranslationsTextRepository
        private set

    @get:JvmName("consentRepository")
    lateinit var consentRepository: ConsentRepository
        private set

    /**
     * Created once with the object and never reassigned by init, so the same tracking instance
     * persists across restarts.
     */
    val trackingModule: Tracking = Tracking()

    private var stylesResources: ChoiceStylesResources? = null
    /**
     * Set from the styles in init; choiceStyleSheet is assigned by CmpActivity after it loads.
     */
    var choiceFonts: ChoiceFonts? = null
    var choiceStyleSheet: ChoiceStyleSheet? = null

    /**
     * Google consent-mode texts, from the translations the last start stored.
     */
    @get:JvmName("gbcPurpose")
    val gbcPurpose: GBCPurposeResponse
        get() = GBCPurposeResponse.fromTranslations(storage.getStringPreference(SharedStorageKeys.TRANSLATIONS_TEXT))

    fun getTCModel(): TCModel = tcModel

    /**
     * Returns the property, which parses the stored translations JSON again on every read.
     */
    fun getGBCPurpose(): GBCPurposeResponse = gbcPurpose

    fun getTranslationsTextRepository(): TranslationsTextRepository = translationsTextRepository

    fun getConsentRepository(): ConsentRepository = consentRepository

    fun getGBCRepository(): GBCRepository = gbcRepository

    /**
     * Builds a new repository on each call from the resources init kept.
     */
    fun getChoiceStyleSheetRepository(context: Context): ChoiceStyleSheetRepository =
        ChoiceStyleSheetRepository(context, stylesResources)

    /**
     * serverUrl is the module's backend; the vendor list comes from GVL.baseUrl.
     */
    fun init(application: Application, packageId: String, pCode: String, serverUrl: String, styles: ChoiceStylesResources?) {
        // Storage comes first because several repositories below take it.
        storage = SharedStorage(application)
        tcModel = TCModel(null)
        portalConfig = PortalConfig()
        gvlRepository = GvlRepository()
        cmpRepository = CmpRepository(serverUrl)
        portalConfigRepository = PortalConfigRepository(storage, serverUrl, pCode, packageId)
        geoIPRepository = GeoIPRepository(serverUrl)
        googleVendorsRepository = GoogleVendorsRepository(serverUrl)
        // Receives the same default PortalConfig instance assigned just above.
        gbcRepository = GBCRepository(portalConfig)
        translationsTextRepository = TranslationsTextRepositoryImpl(storage, serverUrl)
        consentRepository = ConsentRepository(storage, tcModel, trackingModule)
        stylesResources = styles
        // With no styles both fonts stay null; each font is loaded only when its resource id is
        // non-null.
        choiceFonts = styles?.let {
            ChoiceFonts(
                it.boldFont?.let { font -> ResourcesCompat.getFont(application, font) },
                it.regularFont?.let { font -> ResourcesCompat.getFont(application, font) }
            )
        }
    }
}
