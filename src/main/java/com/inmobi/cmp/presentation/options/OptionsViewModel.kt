/*
 * Backs the GDPR options screen by building switch-list rows from the tcModel's gvl and writing
 * the user's toggles back into tcModel. Purposes and special features already covered by a
 * publisher-selected stack are left out of the individual rows and shown instead as a per-stack
 * all/some/none label. Special purposes and features come from the configured vendor id lists and
 * carry no consent state. Save-and-exit calls saveConsent without changing tcModel itself, so
 * toggles reach the saved state only through earlier updateTCModel calls.
 */
package com.inmobi.cmp.presentation.options

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.inmobi.cmp.core.model.TCModel
import com.inmobi.cmp.core.model.gbc.GBCPurposeResponse
import com.inmobi.cmp.core.model.gvl.Feature
import com.inmobi.cmp.core.model.gvl.Purpose
import com.inmobi.cmp.core.model.tracking.DataType
import com.inmobi.cmp.core.model.tracking.Regulation
import com.inmobi.cmp.core.model.tracking.UI
import com.inmobi.cmp.core.model.tracking.UIInteractions
import com.inmobi.cmp.data.model.OptionsScreen
import com.inmobi.cmp.data.model.PublisherCustomLink
import com.inmobi.cmp.data.model.StackInfo
import com.inmobi.cmp.data.repository.ConsentRepository
import com.inmobi.cmp.data.repository.TranslationsTextRepository
import com.inmobi.cmp.presentation.components.switchlist.SwitchItemData
import com.inmobi.cmp.presentation.components.switchlist.SwitchItemType
import com.inmobi.cmp.presentation.gbc.GBCUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class OptionsViewModel(private val tcModel: TCModel,
                                private val consentRepository: ConsentRepository,
                                private val translationsTextRepository: TranslationsTextRepository,
                                private val initScreenCustomLinks:List<PublisherCustomLink>,
                                private val vendorSpecialPurposeIds:List<Int>,
                                private val vendorFeaturesIds:List<Int>,
                                private val publisherStacksSelectedIds:List<Int>,
                                val totalVendors:Int?,
                                private val gbcPurposeResponse: GBCPurposeResponse) : ViewModel() {
    /**
     * Page number sent with the navigation tracking event.
     */
    private val PAGE_TWO = 2
    /**
     * Lazily filled caches; an empty set means "not yet collected", so if the selected stacks
     * contribute nothing the collection simply runs again on the next call.
     */
    private var stackPurposesLists: MutableSet<Int> = mutableSetOf()
    private var stackSpecialFeaturesLists: MutableSet<Int> = mutableSetOf()
    var refreshScreen = MutableLiveData<Unit>()

    /**
     * Returns an empty string when GBC does not apply, so callers always get a non-null text.
     */
    fun getGBCBodyText() = if (GBCUtil.getIsGBCApplicable()) gbcPurposeResponse.banner.description else ""

    /**
     * The !! throws if the repository has no options texts; getStackSelectedState calls this up to
     * three times per stack.
     */
    fun getOptionsScreenTexts(): OptionsScreen = translationsTextRepository.getOptionsScreenTexts()!!

    fun agreeToAllButtonClick() = Unit.run {
        // setAll runs before saveConsent so the saved state already holds every acceptance.
        tcModel.setAll()
        consentRepository.saveConsent()
        UI.consentAllAcceptation(UIInteractions.ACCEPT_ALL, Regulation.GDPR)
    }

    fun saveAndExitButtonClick() = Unit.run {
        consentRepository.saveConsent()
        UI.consentAllAcceptation(UIInteractions.SAVE_AND_EXIT, Regulation.GDPR)
    }

    fun getInitScreenCustomLinks():List<PublisherCustomLink>{
        return initScreenCustomLinks
    }

    /**
     * Only gvl stacks whose id is in publisherStacksSelectedIds become rows, in the gvl map's
     * order; a null gvl or stacks map yields an empty list.
     */
    fun getStackInfoList(): List<StackInfo> {
        var stackList = mutableListOf<StackInfo>()
        tcModel.gvl?.stacks?.filter {
            publisherStacksSelectedIds.contains(it.value.id)
        }?.forEach {
            stackList.add(StackInfo(it.value.id, it.value.name, getStackSelectedState(it.value.id)))
        }
        return stackList
    }

    // Returns the "all", "some" or "none" label depending on the consent states of the stack's items
    private fun getStackSelectedState(id: Int): String {
        // A set collapses duplicates, so it ends as some subset of {true, false}. For example,
        // purposes 1 (true) and 2 (false) give {true, false} and the "some" label, while a missing
        // stack or no matching ids leaves it empty and gives "none".
        var selectedStateList = mutableSetOf<Boolean>()
        tcModel.gvl?.stacks?.get(id.toString())?.let { mapItem ->
            mapItem.purposes.filter {
                // Only ids for which purposeConsents.contains is true contribute a state; the ?:
                // false below covers a null get.
                tcModel.purposeConsents.contains(it)
            }.let { purposeIds ->
                purposeIds.forEach { purposeId ->
                    selectedStateList.add(tcModel.purposeConsents.get(purposeId) ?: false)
                }
            }
            mapItem.specialFeatures.filter {
                tcModel.specialFeatureOptions.contains(it)
            }.let { featureIds ->
                featureIds.forEach { featureId ->
                    selectedStateList.add(tcModel.specialFeatureOptions.get(featureId) ?: false)
                }
            }
        }
        return if (selectedStateList.contains(true) && selectedStateList.contains(false)) getOptionsScreenTexts().someLabel
        else if (selectedStateList.contains(true)) getOptionsScreenTexts().allLabel
        else getOptionsScreenTexts().noneLabel
    }

    // Purposes covered by the publisher's selected stacks, collected once
    private fun getStacksPurposesList(): Set<Int> {
        if(stackPurposesLists.isEmpty()) {
            publisherStacksSelectedIds.forEach {
                stackPurposesLists.addAll(tcModel.gvl?.stacks?.get(it.toString())?.purposes ?: emptySet())
            }
        }
            return stackPurposesLists
    }

    // Special features covered by the publisher's selected stacks, collected once
    private fun getStacksSpecialFeaturesList(): Set<Int> {
        if(stackSpecialFeaturesLists.isEmpty()) {
            publisherStacksSelectedIds.forEach {
                stackSpecialFeaturesLists.addAll(tcModel.gvl?.stacks?.get(it.toString())?.specialFeatures ?: emptySet())
            }
        }
            return stackSpecialFeaturesLists
    }

    private fun getPurposesFromGvl(): MutableList<SwitchItemData> {
        // Keeps purposes that pass purposeConsents.contains and are not part of any selected
        // stack. The count adds every matching entry in each vendor's purposes; for example, with
        // three vendors where two list purpose 1, the row count is 2.
        var purposesList = mutableListOf<SwitchItemData>()
        tcModel.gvl?.purposes
            ?.filter {
                tcModel.purposeConsents.contains(it.value.id)
            }
            ?.filter {
                !getStacksPurposesList().contains(it.value.id)
            }?.forEach {
                var vendorCount = 0
                val id = it.value.id
                tcModel.gvl?.vendors?.forEach { vendor ->
                    vendorCount += vendor.value.purposes.count { p ->
                        p == id
                    }
                }
                // The current consent state is passed so the switch shows it; the partner-screen
                // texts lookup throws through !! if absent.
                purposesList.add(SwitchItemData(it.value, tcModel.purposeConsents.get(it.value.id),null,
                    SwitchItemType.PURPOSE,countLabel = translationsTextRepository.getPartnerScreenTexts()!!.partnersLabel, count = vendorCount))
            }
        return purposesList
    }

    fun getPurposesAndSpecialFeaturesList():List<SwitchItemData>{
        // Purposes come first, followed by special features. These are the only two groups built
        // with a selectedState, making them the toggleable rows.
        val list = getPurposesFromGvl()
        list.addAll(getSpecialFeaturesFromGvl())
        return list
    }

    private fun getSpecialFeaturesFromGvl(): MutableList<SwitchItemData> {
        // Same filtering and vendor counting as getPurposesFromGvl, but against
        // specialFeatureOptions and the stacks' special features.
        var list = mutableListOf<SwitchItemData>()
        tcModel.gvl?.specialFeatures
            ?.filter {
                tcModel.specialFeatureOptions.contains(it.value.id)
            }
            ?.filter {
                !getStacksSpecialFeaturesList().contains(it.value.id)
            }?.forEach {
                var vendorCount = 0
                val id = it.value.id
                tcModel.gvl?.vendors?.forEach { vendor ->
                    vendorCount += vendor.value.specialFeatures.count { p ->
                        p == id
                    }
                }
                list.add(SwitchItemData(it.value, tcModel.specialFeatureOptions.get(it.value.id), null, SwitchItemType.SPECIAL_FEATURE, countLabel = translationsTextRepository.getPartnerScreenTexts()!!.partnersLabel, count = vendorCount))
            }
        return list
    }

    fun getSpecialPurposesAndFeatures():List<SwitchItemData>{
        // Special purposes are followed by features; both are filtered by configured vendor id
        // lists rather than by tcModel, and are built with a null selectedState.
        val list = getSpecialPurposesFromGvl()
        list.addAll(getFeaturesFromGvl())
        return list
    }
    private fun getSpecialPurposesFromGvl():MutableList<SwitchItemData>{
        var list = mutableListOf<SwitchItemData>()
        tcModel.gvl?.specialPurposes
            ?.filter {
                vendorSpecialPurposeIds.contains(it.value.id)
            }?.forEach {
                var vendorCount = 0
                val id = it.value.id
                tcModel.gvl?.vendors?.forEach { vendor ->
                    vendorCount += vendor.value.specialPurposes.count { p ->
                        p==id
                    }
                }
                list.add(SwitchItemData(it.value, null,null, SwitchItemType.SPECIAL_PURPOSE,countLabel = translationsTextRepository.getPartnerScreenTexts()!!.partnersLabel, count = vendorCount))
            }
        return list
    }
    private fun getFeaturesFromGvl():MutableList<SwitchItemData>{
        var list = mutableListOf<SwitchItemData>()
        tcModel.gvl?.features?.filter {
            vendorFeaturesIds.contains(it.value.id)
        }?.forEach {
            var vendorCount = 0
            val id = it.value.id
            tcModel.gvl?.vendors?.forEach { vendor ->
                vendorCount += vendor.value.features.count { p ->
                    p == id
                }
            }
            list.add(SwitchItemData(it.value, null, null, SwitchItemType.FEATURES, countLabel = translationsTextRepository.getPartnerScreenTexts()!!.partnersLabel, count = vendorCount))
        }
        return list
    }

    fun setSectionVisibility(itemsList:List<SwitchItemData>):Int {
        // GONE rather than INVISIBLE, so an empty section takes no layout space.
        return if(itemsList.isNotEmpty()) {
            View.VISIBLE
        }else View.GONE
    }

    fun updateTCModel(item: SwitchItemData) {
         // A Purpose value updates purpose consents and a Feature value updates special-feature
         // opt-ins; values of any other type are ignored.
         when(item.value){
            is Purpose -> updatePurposeConsents(item)
            is Feature -> updateSpecialFeatures(item)
        }
    }

    private fun updatePurposeConsents(data: SwitchItemData) {
        // A null selectedState counts as not selected and unsets the id.
        if (data.selectedState == true) tcModel.purposeConsents.set(data.value.id)
        else tcModel.purposeConsents.unset(data.value.id)
        // The event key joins the DataType value and the id with an underscore, and the value is
        // the string "true" or "false".
        UI.trackEvent("${DataType.PURPOSES.value}_${data.value.id}", (data.selectedState == true).toString())
    }

    private fun updateSpecialFeatures(data: SwitchItemData) {
        if (data.selectedState == true) tcModel.specialFeatureOptions.set(data.value.id)
        else tcModel.specialFeatureOptions.unset(data.value.id)
        UI.trackEvent("${DataType.SPECIAL_FEATURES.value}_${data.value.id}", (data.selectedState == true).toString())
    }

    fun trackNavigation() {
        // Runs on the Default dispatcher within viewModelScope, so it is cancelled if the
        // ViewModel is cleared first.
        viewModelScope.launch(Dispatchers.Default) {
            UI.trackNavigation(Regulation.GDPR, PAGE_TWO)
        }
    }
}
