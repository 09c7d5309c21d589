/*
 * Builds the toggle rows for one consent stack from the TCModel's global vendor list (gvl), and
 * writes the user's choices back into the TCModel's purposeConsents and specialFeatureOptions
 * vectors. Each list is rebuilt on every call by filtering gvl purposes and special features
 * against the stack definition, so the accept and reject actions, the combined list and the state
 * summary all read the TCModel as it is at call time. Screen texts come from the translations
 * repository.
 */
package com.inmobi.cmp.presentation.stacks

import androidx.lifecycle.ViewModel
import com.inmobi.cmp.core.model.TCModel
import com.inmobi.cmp.data.model.StacksScreen
import com.inmobi.cmp.data.repository.TranslationsTextRepository
import com.inmobi.cmp.presentation.components.switchlist.SwitchItemData
import com.inmobi.cmp.presentation.components.switchlist.SwitchItemType

/**
 * Holds no fields of its own, so a change made through updateConsents or acceptAllConsents shows
 * up in the next list built from tcModel.
 */
internal class StacksViewModel(private val tcModel: TCModel,
                      private val translationsTextRepository: TranslationsTextRepository) : ViewModel()
{
    //region: Method that acceptsAll consents.
    fun acceptAllConsents(stackId: Int)
    {
        // Enable all purposes on TCModel.
        getStackPurposesList(stackId).forEach { purpose ->
            tcModel.purposeConsents.set(purpose.value.id)
        }
        // Enable all special features on TCModel.
        getStackSpecialFeaturesList(stackId).forEach { specialFeat ->
            tcModel.specialFeatureOptions.set(specialFeat.value.id)
        }
    }
    //endregion



    //region: Method that rejectsAll consents.
    fun rejectAllConsents(stackId: Int)
    {
        // Disable all purposes on TCModel.
        getStackPurposesList(stackId).forEach { purpose ->
            tcModel.purposeConsents.unset(purpose.value.id)
        }
        // Disable all special features on TCModel.
        getStackSpecialFeaturesList(stackId).forEach { specialFeat ->
            tcModel.specialFeatureOptions.unset(specialFeat.value.id)
        }
    }
    //endregion
    //region: Method that gets the SwitchItemData list for all the purposes and special features.
    fun getAllSwitchItemsList(stackId: Int): List<SwitchItemData>
    {
        // Purposes come first, then special features, so a stack with purposes 1 and 2 and special
        // feature 1 yields rows in the order P1, P2, SF1.
        val switchItemDataList: MutableList<SwitchItemData> = getStackPurposesList(stackId).toMutableList()
        switchItemDataList.addAll(getStackSpecialFeaturesList(stackId))
        return switchItemDataList
    }
    //endregion



    //region: Accessors for purposes and special features.
    private fun getStackPurposesList(stackId: Int): List<SwitchItemData>
    {
        val stackPurposesList: MutableList<SwitchItemData> = mutableListOf()

        // Returns an empty list when gvl or its purposes are null. A purpose is kept only if
        // purposeConsents.contains returns true for it and the stack keyed by stackId as a string
        // (3 becomes "3") lists its id. A missing stack makes the second filter false for every
        // purpose.
        tcModel.gvl?.purposes?.let { purposesMap ->
            purposesMap.filter { purposeSet ->
                tcModel.purposeConsents.contains(purposeSet.value.id)
            }.filter { purposeSet ->
                tcModel.gvl?.stacks?.get(stackId.toString())?.purposes?.contains(purposeSet.value.id) ?: false
            }.forEach { purposeSet ->
                stackPurposesList.add(SwitchItemData(purposeSet.value, tcModel.purposeConsents[purposeSet.value.id], itemType = SwitchItemType.PURPOSE))
            }
        }

        return stackPurposesList
    }

    /**
     * Mirrors getStackPurposesList, but checks specialFeatureOptions and the stack's
     * specialFeatures list, and tags each row as SPECIAL_FEATURE.
     */
    private fun getStackSpecialFeaturesList(stackId: Int): List<SwitchItemData>
    {
        val specialFeatureList: MutableList<SwitchItemData> = mutableListOf()

        tcModel.gvl?.specialFeatures?.let { specialFeaturesMap ->
            specialFeaturesMap.filter { specialFeatureSet ->
                tcModel.specialFeatureOptions.contains(specialFeatureSet.value.id)
            }.filter { specialFeatureSet ->
                tcModel.gvl?.stacks?.get(stackId.toString())?.specialFeatures?.contains(specialFeatureSet.value.id) ?: false
            }.forEach { specialFeatureSet ->
                specialFeatureList.add(SwitchItemData(specialFeatureSet.value, tcModel.specialFeatureOptions[specialFeatureSet.value.id], itemType = SwitchItemType.SPECIAL_FEATURE))
            }
        }
        return specialFeatureList
    }

    //endregion



    //region: Methods that update entry in SwitchItemData on TCModel.
    fun updateConsents(switchItem: SwitchItemData)
    {
        // An item type other than PURPOSE or SPECIAL_FEATURE leaves the TCModel unchanged.
        when(switchItem.itemType)
        {
            SwitchItemType.PURPOSE -> updatePurposeConsents(switchItem)
            SwitchItemType.SPECIAL_FEATURE -> updateSpecialFeatureConsents(switchItem)
            else -> {}
        }
    }
    private fun updatePurposeConsents(switchItem: SwitchItemData)
    {
        // A null selectedState is treated like false, so the id is unset.
        if(switchItem.selectedState == true)
            tcModel.purposeConsents.set(switchItem.value.id)
        else
            tcModel.purposeConsents.unset(switchItem.value.id)
    }

    private fun updateSpecialFeatureConsents(switchItem: SwitchItemData)
    {
        if(switchItem.selectedState == true)
            tcModel.specialFeatureOptions.set(switchItem.value.id)
        else
            tcModel.specialFeatureOptions.unset(switchItem.value.id)
    }
    //endregion



    //region: Methods that extract elements on GVL and Translations.
    fun getCurrentConsentsStates(stackId: Int): Set<Boolean>
    {
        // Collapses the row states into at most {true, false}. For example, states true, false,
        // true give {true, false}, while all true gives {true}. Null states are skipped, and a
        // stack with no rows gives an empty set.
        val consentsSet: MutableSet<Boolean> = mutableSetOf()
        getAllSwitchItemsList(stackId).forEach {
            consentsSet.add(it.selectedState ?: return@forEach)
        }
        return consentsSet
    }

    fun getStackName(stackId: Int) : String?
    {
        // Null when gvl, its stacks, or the stack with this id is absent.
        return tcModel.gvl?.stacks?.get(stackId.toString())?.name
    }

    fun getStacksScreenTexts(): StacksScreen
    {
        // Throws NullPointerException if the repository returns null.
        return translationsTextRepository.getStacksScreenTexts()!!
    }
    //endregion
}
