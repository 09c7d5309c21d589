/*
 * Each list method builds new rows from the TCModel on every call, reading each row's switch state
 * from the matching vector. updateConsent routes a changed row back by checking the publisher
 * object's identity and the item type. acceptAll and objectToAll act on the three vectors and on
 * the publisher's own purposes, then record one tracking event. The constructor's id lists limit
 * which GVL entries appear.
 */
package com.inmobi.cmp.presentation.leginterest

import androidx.lifecycle.ViewModel
import com.inmobi.cmp.core.model.TCModel
import com.inmobi.cmp.core.model.gvl.GVLMapItem
import com.inmobi.cmp.core.model.gvl.Vendor
import com.inmobi.cmp.core.model.portalconfig.NonIabVendorsInfo
import com.inmobi.cmp.core.model.tracking.DataType
import com.inmobi.cmp.core.model.tracking.UI
import com.inmobi.cmp.core.model.tracking.UIInteractions
import com.inmobi.cmp.data.model.LegInterestScreen
import com.inmobi.cmp.data.repository.TranslationsTextRepository
import com.inmobi.cmp.presentation.components.switchlist.SwitchItemData
import com.inmobi.cmp.presentation.components.switchlist.SwitchItemType

/**
 * Backs the legitimate-interest screen: the purposes and partners that rely on legitimate interest,
 * each of which the user may object to, and the publisher (disclosedVendors) with its own
 * legitimate-interest purposes. The special purposes, features and special features the partners
 * use are listed for information. Changes stay in the TCModel until a screen saves it.
 */
internal class LegInterestViewModel(
    private val tcModel: TCModel,
    private val nonIabVendorsInfo: NonIabVendorsInfo,
    private val translationsTextRepository: TranslationsTextRepository,
    private val disclosedVendors: Vendor?,
    private val vendorPurposeLegitimateInterestIds: List<Int>,
    private val vendorSpecialPurposesIds: List<Int>,
    private val vendorFeaturesIds: List<Int>,
    private val vendorSpecialFeaturesIds: List<Int>
) : ViewModel() {

    /**
     * Throws if the translations have no legInterestScreen.
     */
    fun getLegInterestScreenTexts(): LegInterestScreen = translationsTextRepository.getLegInterestScreenTexts()!!

    /**
     * A purpose appears only if some vendor relies on legitimate interest for it and it passes the
     * vector's contains check. For example, ids [2, 7] with only 2 in the vector give a single row
     * for purpose 2.
     */
    fun getPurposesList(): List<SwitchItemData> =
        tcModel.gvl?.purposes?.values
            ?.filter { vendorPurposeLegitimateInterestIds.contains(it.id) && tcModel.purposeLegitimateInterests.contains(it.id) }
            ?.map { SwitchItemData(it, tcModel.purposeLegitimateInterests[it.id], itemType = SwitchItemType.LEG_INT_PURPOSE) }
            ?: emptyList()

    /**
     * The publisher first, then the IAB vendors, then the others; a vendor's line names the
     * purposes it relies on legitimate interest for (a vendor may rely on it for special purposes
     * only).
     */
    fun getVendorsList(): List<SwitchItemData> {
        val list = mutableListOf<SwitchItemData>()
        // A purpose counts as selected unless its entry reads false, so for purposes [2, 7] with 7
        // false the publisher row starts unchecked. This row is typed LEG_INT_VENDOR, like the IAB
        // vendors.
        disclosedVendors?.takeIf { it.legIntPurposes.isNotEmpty() }?.let { publisher ->
            val selected = publisher.legIntPurposes.all { tcModel.publisherLegitimateInterests[it] != false }
            list.add(SwitchItemData(publisher, selected, purposeNames(publisher.legIntPurposes), SwitchItemType.LEG_INT_VENDOR))
        }
        // IAB vendors are filtered by the same vector their state is read from.
        tcModel.gvl?.vendors?.values
            ?.filter { tcModel.vendorLegitimateInterests.contains(it.id) }
            ?.forEach {
                list.add(SwitchItemData(it, tcModel.vendorLegitimateInterests[it.id], purposeNames(it.legIntPurposes), SwitchItemType.LEG_INT_VENDOR))
            }
        // Non-IAB vendors are wrapped in a new GVLMapItem holding only their id and name.
        nonIabVendorsInfo.nonIabVendorList
            .filter { tcModel.nonIabVendorLegitimateInterests.contains(it.vendorId) }
            .forEach {
                list.add(SwitchItemData(GVLMapItem(it.vendorId, it.name), tcModel.nonIabVendorLegitimateInterests[it.vendorId],
                    purposeNames(it.nonIabPurposeLegitimateInterestIds), SwitchItemType.NON_IAB_VENDOR))
            }
        return list
    }

    fun getSpecialPurposesAndFeatures(): List<SwitchItemData> {
        // With no GVL loaded, the list is empty.
        val gvl = tcModel.gvl ?: return emptyList()
        // Rows follow a fixed order: special purposes, then features, then special features, each
        // with a null state, so none has a switch.
        return gvl.specialPurposes.values.filter { vendorSpecialPurposesIds.contains(it.id) }
            .map { SwitchItemData(it, null, itemType = SwitchItemType.SPECIAL_PURPOSE) } +
            gvl.features.values.filter { vendorFeaturesIds.contains(it.id) }
                .map { SwitchItemData(it, null, itemType = SwitchItemType.FEATURES) } +
            gvl.specialFeatures.values.filter { vendorSpecialFeaturesIds.contains(it.id) }
                .map { SwitchItemData(it, null, itemType = SwitchItemType.SPECIAL_FEATURE) }
    }

    fun updateConsent(item: SwitchItemData) {
        // A null state counts as not selected.
        val selected = item.selectedState == true
        when {
            item.itemType == SwitchItemType.LEG_INT_PURPOSE -> {
                set(tcModel.purposeLegitimateInterests, item.value.id, selected)
                // Every single change is also reported for tracking.
                UI.handleConsent(item.value.id, DataType.LEGITIMATE_PURPOSES)
            }
            // The publisher row is also typed LEG_INT_VENDOR, so this identity check must come
            // before that branch, or the publisher's id would be written into
            // vendorLegitimateInterests. One switch sets or clears all of the publisher's purposes
            // at once.
            item.value === disclosedVendors ->
                disclosedVendors.legIntPurposes.forEach { set(tcModel.publisherLegitimateInterests, it, selected) }
            item.itemType == SwitchItemType.LEG_INT_VENDOR -> {
                set(tcModel.vendorLegitimateInterests, item.value.id, selected)
                UI.handleConsent(item.value.id, DataType.LEGITIMATE_VENDORS)
            }
            item.itemType == SwitchItemType.NON_IAB_VENDOR -> {
                set(tcModel.nonIabVendorLegitimateInterests, item.value.id, selected)
                UI.handleConsent(item.value.id, DataType.NON_IAB)
            }
        }
    }

    fun acceptAll() {
        // Works on the owned items of each vector together with the publisher's purposes, so the
        // lists rebuilt afterwards all show the same state.
        tcModel.purposeLegitimateInterests.setAllOwnedItems()
        tcModel.vendorLegitimateInterests.setAllOwnedItems()
        tcModel.nonIabVendorLegitimateInterests.setAllOwnedItems()
        // Only the publisher's own legitimate-interest purposes are set in
        // publisherLegitimateInterests.
        disclosedVendors?.legIntPurposes?.forEach { tcModel.publisherLegitimateInterests.set(it) }
        UI.handleAllLegitimate(UIInteractions.ACCEPT_ALL)
    }

    fun objectToAll() {
        // This mirrors acceptAll step for step, clearing what that method sets.
        tcModel.purposeLegitimateInterests.unsetAllOwnedItems()
        tcModel.vendorLegitimateInterests.unsetAllOwnedItems()
        tcModel.nonIabVendorLegitimateInterests.unsetAllOwnedItems()
        disclosedVendors?.legIntPurposes?.forEach { tcModel.publisherLegitimateInterests.unset(it) }
        UI.handleAllLegitimate(UIInteractions.REJECT_ALL)
    }

    /**
     * Maps a switch state onto the vector's set or unset for one id.
     */
    private fun set(vector: com.inmobi.cmp.core.model.Vector, id: Int, selected: Boolean) =
        if (selected) vector.set(id) else vector.unset(id)

    /**
     * GVL purposes are keyed by string id, and ids with no matching purpose are dropped. For
     * example, [1, 3] with only purpose 1 in the GVL gives that one name.
     */
    private fun purposeNames(ids: Collection<Int>): String =
        ids.mapNotNull { tcModel.gvl?.purposes?.get(it.toString())?.name }.joinToString(", ")
}
