/*
 * Saves the model's choices to shared storage and applies Google consent-mode changes. saveConsent
 * stamps the update time first, then encodes and writes four strings. The GBC methods change every
 * consent-mode value through GBCUtil, then send one background log only when consent mode applies.
 */
package com.inmobi.cmp.data.repository

import com.inmobi.cmp.core.model.ACString
import com.inmobi.cmp.core.model.TCModel
import com.inmobi.cmp.core.model.TCString
import com.inmobi.cmp.core.model.Vector
import com.inmobi.cmp.core.model.encoder.EncodingOptions
import com.inmobi.cmp.core.model.tracking.Regulation
import com.inmobi.cmp.core.model.tracking.Tracking
import com.inmobi.cmp.data.storage.SharedStorage
import com.inmobi.cmp.data.storage.SharedStorageKeys
import com.inmobi.cmp.presentation.gbc.GBCUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Stores the choices the model holds: the TC string, the Google additional-consent string and the
 * non-IAB vendors' vectors.
 */
class ConsentRepository(
    private val storage: SharedStorage,
    private val tcModel: TCModel,
    private val tracking: Tracking
) {

    fun saveConsent() {
        // Set before the encode below, which takes the whole model.
        tcModel.updated = System.currentTimeMillis()
        storage.setStringPreference(SharedStorageKeys.TC_STRING, TCString.encode(tcModel, EncodingOptions()))
        // Only ids whose value is true are encoded; for example, {1:true, 2:false, 5:true} passes
        // ids 1 and 5.
        storage.setStringPreference(SharedStorageKeys.ADDTL_CONSENT, ACString.encode(tcModel.googleVendorConsents.map.filterValues { it }.keys))
        // For example, a vector holding {2:true, 4:false} gives 0100: ids run from 1 to the
        // largest key and missing ids read 0. An empty vector gives an empty string.
        storage.setStringPreference(SharedStorageKeys.NON_IAB_VENDOR_CONSENTS, bits(tcModel.nonIabVendorConsents))
        storage.setStringPreference(SharedStorageKeys.NON_IAB_VENDOR_LEG_INTERESTS, bits(tcModel.nonIabVendorLegitimateInterests))
    }

    fun setAllGBCConsentsAndSendLogs() {
        // The values change before the log is built, so the log reports the new values.
        GBCUtil.setAllGbcConsents()
        sendGBCLogs()
    }

    fun unsetAllGBCConsentsAndSendLogs() {
        GBCUtil.unsetAllGbcConsents()
        sendGBCLogs()
    }

    /**
     * The log is sent only where Google consent mode applies.
     */
    private fun sendGBCLogs() {
        if (GBCUtil.getIsGBCApplicable()) {
            // Fire and forget: the calling method returns before the log is sent, and send in
            // Tracking absorbs any failure.
            GlobalScope.launch(Dispatchers.IO) {
                tracking.sendGBCDoneLog(Regulation.GBC, GBCUtil.getAllConsentAsKeyValuePair())
            }
        }
    }

    /**
     * The vector as BinaryStringEncoder reads it: the character at index i is id i + 1.
     */
    private fun bits(vector: Vector): String =
        (1..(vector.map.keys.maxOrNull() ?: 0)).joinToString("") { if (vector[it] == true) "1" else "0" }
}
