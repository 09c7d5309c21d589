/*
 * Lists the partners from the shared TC model, each with a switch, and writes switch changes
 * straight back into its consent vectors. partners builds the items once, when the view is
 * created. updateConsent picks the vector by item type, sets or clears the id, and reports the
 * change through UI.handleConsent.
 */
package com.inmobi.cmp.presentation.partners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.inmobi.cmp.R
import com.inmobi.cmp.core.model.gvl.GVLMapItem
import com.inmobi.cmp.core.model.tracking.DataType
import com.inmobi.cmp.core.model.tracking.UI
import com.inmobi.cmp.di.ServiceLocator
import com.inmobi.cmp.presentation.components.BaseFragment
import com.inmobi.cmp.presentation.components.showItems
import com.inmobi.cmp.presentation.components.switchlist.SwitchItemData
import com.inmobi.cmp.presentation.components.switchlist.SwitchItemType

/**
 * The partners asking for consent, each with its switch: the vendors of the list, then the
 * publisher's others. Tapping a vendor of the list opens its details.
 */
internal class PartnersFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.consent_partners, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarTitle?.text = ServiceLocator.getTranslationsTextRepository().getPartnerScreenTexts()!!.partnersLabel
        toolbarIcon?.setOnClickListener { dismiss() }
        // Only list vendors open a detail screen; taps on the publisher's other vendors do
        // nothing.
        view.findViewById<RecyclerView>(R.id.consent_vendors)!!.showItems(partners(), ::updateConsent) {
            if (it.itemType == SwitchItemType.VENDOR) {
                PartnerDetailFragment.newInstance(it.value.id).show(parentFragmentManager, PartnerDetailFragment.TAG)
            }
        }
    }

    private fun partners(): List<SwitchItemData> {
        val tcModel = ServiceLocator.getTCModel()
        // A list vendor is kept only when the vendor consent vector contains its id, and its
        // switch starts from that vector's value for the id.
        val vendors = tcModel.gvl?.vendors?.values.orEmpty()
            .filter { tcModel.vendorConsents.contains(it.id) }
            .map { SwitchItemData(it, tcModel.vendorConsents[it.id], itemType = SwitchItemType.VENDOR) }
        // The publisher's other vendors come from the portal config. Each is wrapped as a
        // GVLMapItem of id and name so it fits the same row, and is filtered and read against the
        // separate non-IAB vector.
        val others = ServiceLocator.portalConfig.nonIabVendorsInfo.nonIabVendorList
            .filter { tcModel.nonIabVendorConsents.contains(it.vendorId) }
            .map { SwitchItemData(GVLMapItem(it.vendorId, it.name), tcModel.nonIabVendorConsents[it.vendorId], itemType = SwitchItemType.NON_IAB_VENDOR) }
        // List vendors always come before the others.
        return vendors + others
    }

    private fun updateConsent(item: SwitchItemData) {
        val tcModel = ServiceLocator.getTCModel()
        val vector = if (item.itemType == SwitchItemType.VENDOR) tcModel.vendorConsents else tcModel.nonIabVendorConsents
        // Only a selected state of true sets the id; false and null both clear it.
        if (item.selectedState == true) vector.set(item.value.id) else vector.unset(item.value.id)
        UI.handleConsent(item.value.id, if (item.itemType == SwitchItemType.VENDOR) DataType.VENDORS else DataType.NON_IAB)
    }

    companion object {
        const val TAG = "PartnersFragment"
    }
}
