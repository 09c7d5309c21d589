/*
 * Holds process-wide Google basic consent state and an applicability flag, and turns that state
 * into a GoogleBasicConsents object, yes/no checks or index/value pairs. The state is one Vector
 * keyed by the indices from mapping. The setters write to that shared Vector, and the readers see
 * whatever was last written. Consents must therefore be set before generateGBCConsents,
 * isAcceptAll, isRejectAll or getAllConsentAsKeyValuePair are called.
 */
package com.inmobi.cmp.presentation.gbc

import com.inmobi.cmp.core.model.Vector
import com.inmobi.cmp.core.model.gbc.GBCConsents
import com.inmobi.cmp.core.model.gbc.GoogleBasicConsents
import com.inmobi.cmp.core.model.portalconfig.GBCConsentValue

internal object GBCUtil {

    /**
     * This object only stores and returns the flag; none of the consent results here depend on it.
     */
    private var isGBCApplicable: Boolean = false
    /**
     * Shared by every caller of this object; an entry of true means granted.
     */
    private val gbcConsents = Vector()

    /**
     * Each of the four fields is resolved on its own, so an index that was never set gives DENIED
     * rather than an error.
     */
    fun generateGBCConsents(): GoogleBasicConsents {
        return GoogleBasicConsents(
            getGBCConsentValue(GBCConsents.AD_STORAGE.value),
            getGBCConsentValue(GBCConsents.AD_USER_DATA.value),
            getGBCConsentValue(GBCConsents.AD_PERSONALIZATION.value),
            getGBCConsentValue(GBCConsents.ANALYTICS_STORAGE.value)
        )
    }

    private fun getGBCConsentValue(consentType: String): GBCConsentValue {
        // An index that is absent and an index stored as false both give DENIED; only a stored
        // true gives GRANTED. For example, AD_USER_DATA maps to 2, and index 2 set to true yields
        // GRANTED.
        return if (mapping(consentType) in getAllGbcConsents()) {
            if (getAllGbcConsents()[mapping(consentType)] == true)
                GBCConsentValue.GRANTED
            else
                GBCConsentValue.DENIED
        } else GBCConsentValue.DENIED
    }


    /**
     * Changes newVector and returns it. Entries from existingVector are copied only for keys
     * newVector does not already hold, so values in newVector win on conflict. A null
     * existingVector leaves newVector unchanged.
     */
    fun getUpdatedVector(existingVector: Vector?, newVector: Vector): Vector {
        existingVector?.forEach { key, value ->
            if (!newVector.contains(key)) {
                if (value) {
                    newVector.set(key)
                } else {
                    newVector.unset(key)
                }
            }
        }
        return newVector
    }

    fun setAllGbcConsents() {
        gbcConsents.setAllOwnedItems()
    }

    fun unsetAllGbcConsents() {
        gbcConsents.unsetAllOwnedItems()
    }

    fun getAllGbcConsents(): Vector = gbcConsents

    fun clearAllGBCConsent() = gbcConsents.clear()

    fun getIsGBCApplicable(): Boolean = isGBCApplicable

    fun setShouldShowGBC(isGBCApplicable: Boolean) {
        this.isGBCApplicable = isGBCApplicable
    }

    /**
     * Any value other than GRANTED unsets the index.
     */
    fun setGBCConsent(index: Int, value: GBCConsentValue) {
        if (value == GBCConsentValue.GRANTED) gbcConsents.set(index) else gbcConsents.unset(index)
    }

    /**
     * Adds one pair per entry of the shared Vector, in the Vector's own iteration order, holding
     * the lowercased GRANTED or DENIED value string.
     */
    fun getAllConsentAsKeyValuePair(): MutableList<Pair<Int, String>> {
        val listOfKeyValuePair = arrayListOf<Pair<Int, String>>()
        gbcConsents.forEach { index, value ->
            if (value) {
                listOfKeyValuePair.add(Pair(index, GBCConsentValue.GRANTED.value.lowercase()))
            } else {
                listOfKeyValuePair.add(Pair(index, GBCConsentValue.DENIED.value.lowercase()))
            }
        }
        return listOfKeyValuePair
    }

    /**
     * Names that are not recognised map to 0, an index none of the four consents uses.
     */
    fun mapping(value: String): Int {
        return when (value) {
            GBCConsents.AD_STORAGE.value -> {
                1
            }

            GBCConsents.AD_USER_DATA.value -> {
                2
            }

            GBCConsents.AD_PERSONALIZATION.value -> {
                3
            }

            GBCConsents.ANALYTICS_STORAGE.value -> {
                4
            }

            else -> 0
        }
    }


    /**
     * An empty Vector makes this return true, and isRejectAll also returns true, because neither
     * loop finds an entry that contradicts it.
     */
    fun isAcceptAll(): Boolean {
        var isAcceptAll = true
        getAllGbcConsents().forEach { _, value ->
            if (!value) isAcceptAll = false
        }
        return isAcceptAll
    }

    fun isRejectAll(): Boolean {
        var isRejectAll = true
        getAllGbcConsents().forEach { _, value ->
            if (value) isRejectAll = false
        }
        return isRejectAll
    }

}
