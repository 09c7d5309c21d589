/*
 * Starts the consent module and lets the app open its screens afterwards. startChoice wires up
 * ServiceLocator and the lifecycle hook, then load runs the whole data chain on a background
 * coroutine, publishes portalConfig and posts the outcome to callback on the main thread.
 * forceDisplayUI and showCCPAScreen only use what a finished load left behind, checked through
 * isLoaded, so they belong after onCmpLoaded has fired. serverUrl is read inside startChoice, so
 * it must be assigned before that call.
 */
package com.inmobi.cmp

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import com.inmobi.cmp.core.error.ErrorLogger
import com.inmobi.cmp.core.error.ErrorLoggerLevel
import com.inmobi.cmp.core.model.portalconfig.PortalConfig
import com.inmobi.cmp.data.model.ChoiceStylesResources
import com.inmobi.cmp.data.repository.TranslationsTextRepository
import com.inmobi.cmp.di.ApplicationLifecycleCallback
import com.inmobi.cmp.di.ApplicationLifecycleHelper
import com.inmobi.cmp.di.ServiceLocator
import com.inmobi.cmp.model.ChoiceError
import com.inmobi.cmp.presentation.components.CmpActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The consent module's entry object: its start, the callback it reports to, and the screens the
 * app opens from its drawer.
 */
object ChoiceCmp {
    /**
     * Source tag passed to ErrorLogger by both error paths below.
     */
    private const val TAG = "ChoiceCmp"

    /** The module's CMP id and version, which the approved-CMP list must hold. */
    const val CMP_ID = 10
    const val CMP_VERSION = 1

    /**
     * The module's backend: portal configuration, approved-CMP list, translations, geo lookup and
     * Google partners. The vendor list's address is GVL.baseUrl.
     */
    @JvmStatic
    var serverUrl: String = ""

    /**
     * Read when each posted result runs, not when its load began, so a later startChoice also
     * redirects the result of a load still in flight.
     */
    @JvmStatic
    var callback: ChoiceCmpCallback? = null

    /** The configuration the last start loaded. */
    @JvmStatic
    var portalConfig: PortalConfig? = null
        /**
         * Only load writes it, and a failed load leaves the previous value in place; while it is
         * null, isLoaded refuses to open any screen.
         */
        private set

    /**
     * Loads the module's data in the background and tells the callback, on the main thread, whether
     * consent must be asked for. Each return of the app from the background checks again.
     */
    @JvmStatic
    @JvmOverloads
    fun startChoice(
        application: Application,
        packageId: String,
        pCode: String,
        callback: ChoiceCmpCallback?,
        style: ChoiceStylesResources? = null
    ) {
        // Stored before loading begins so that the first load's result reaches this receiver.
        this.callback = callback
        ServiceLocator.init(application, packageId, pCode, serverUrl, style)
        // Stamped on the shared model on every start, so each string encoded from it carries this
        // module's id and version.
        ServiceLocator.tcModel.cmpId = CMP_ID
        ServiceLocator.tcModel.cmpVersion = CMP_VERSION
        // Each return to the foreground reruns load, so onCmpLoaded can arrive more than once per
        // start; nothing runs on stop.
        ApplicationLifecycleHelper.start(application, object : ApplicationLifecycleCallback {
            override fun onApplicationStarted() = load()

            override fun onApplicationStopped() {
            }
        })
        // The first load runs at once and does not wait for a lifecycle event.
        load()
    }

    /**
     * Geo lookup first (GDPR and the language depend on it), then the portal configuration, the
     * texts, the vendor list with its filters, the defaults with the stored choices over them, and
     * the decision, which must precede setCmpInfoPreferences as that stores what it compares.
     */
    private fun load() {
        // GlobalScope ties the work to no screen, so it runs to the end even if the calling
        // activity is gone.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // Each load builds a fresh view model, so nothing from an earlier run carries over
                // except what the shared services keep.
                val viewModel = ChoiceCmpViewModelFactory().create<ChoiceCmpViewModel>()
                viewModel.setGeoIP(viewModel.loadGeoIP())
                viewModel.updatePortalConfig(viewModel.getPortalConfig())
                // Published as soon as the configuration is in, before the texts are, which is why
                // isLoaded checks the texts as well.
                portalConfig = viewModel.portalConfig
                viewModel.loadTranslationsText()
                viewModel.updateTcModel(viewModel.getGvl())
                viewModel.updateCmpList(viewModel.getCmpList())
                viewModel.updateGoogleVendorList(viewModel.loadGooglePartners())
                // The filters replaced the vendor map and moved the restricted purposes, so the indexes
                // and the publisher restrictions are built for what is left.
                viewModel.getTcModel().gvl?.let { gvl -> gvl.narrowVendorsTo(gvl.vendors.values.map { it.id }.toTypedArray()) }
                viewModel.getTcModel().publisherRestrictions.gvl = viewModel.getTcModel().gvl
                viewModel.setDefaultConsentValues()
                viewModel.setGBCEnabled()
                viewModel.setDefaultGbcConsents()
                if (viewModel.isCCPAEnabled()) {
                    viewModel.setDefaultCCPAPreference()
                }
                val shouldShowCmp = viewModel.shouldShowCmp()
                viewModel.setCmpInfoPreferences()
                // Reached only when every step above succeeded; the result is delivered on the
                // main thread.
                Handler(Looper.getMainLooper()).post { callback?.onCmpLoaded(shouldShowCmp) }
            } catch (e: Exception) {
                // Any exception from any step ends up here, so for this load the error goes out
                // through ErrorLogger and onCmpLoaded is never called.
                Handler(Looper.getMainLooper()).post {
                    ErrorLogger.log(ChoiceError.LOADING_ERROR, TAG, e.toString(), ErrorLoggerLevel.CONSOLE_AND_CALLBACK, e)
                }
            }
        }
    }

    /**
     * Opens the consent screens, whether or not consent must be asked for.
     */
    @JvmStatic
    fun forceDisplayUI(activity: Activity) {
        // The flag false opens the regular consent flow, which needs the first screen's texts.
        if (isLoaded { it.getInitScreenTexts() != null }) CmpActivity.start(activity, false)
    }

    /**
     * Opens the do-not-sell screen.
     */
    @JvmStatic
    fun showCCPAScreen(activity: Activity) {
        // The flag true opens the do-not-sell screen; without its texts, for example after a load
        // that brought none, nothing opens and an error is logged.
        if (isLoaded { it.getCCPAScreenText() != null }) CmpActivity.start(activity, true)
    }

    /**
     * The screens show what the start loaded; until the screen's texts are there, the callback
     * hears of a loading error instead.
     */
    private fun isLoaded(hasTexts: (TranslationsTextRepository) -> Boolean): Boolean {
        // Both a loaded configuration and the caller's texts are required; a load that threw at
        // the geo step leaves portalConfig null, so both screens are refused.
        val loaded = portalConfig != null && hasTexts(ServiceLocator.translationsTextRepository)
        if (!loaded) {
            ErrorLogger.log(ChoiceError.LOADING_ERROR, TAG, "The consent screens' texts are not loaded", ErrorLoggerLevel.CONSOLE_AND_CALLBACK)
        }
        return loaded
    }
}
