/*
 * Shows three lists built by LegInterestViewModel: purposes, vendors, and special purposes with
 * features. Switch changes go to updateConsent. Tapping a purpose or special-item name opens its
 * legal detail, and vendor names have no click action. Accept all and object all change the
 * TCModel first, then rebuild every list so the switches show the new state.
 */
package com.inmobi.cmp.presentation.leginterest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.inmobi.cmp.R
import com.inmobi.cmp.di.ServiceLocator
import com.inmobi.cmp.presentation.components.BaseFragment
import com.inmobi.cmp.presentation.components.showItems
import com.inmobi.cmp.presentation.components.showLegalDetail

/**
 * The purposes and partners relying on legitimate interest, each with a switch to object, and
 * buttons that accept or object to all of them.
 */
internal class LegInterestFragment : BaseFragment() {
    private val viewModel by lazy { ViewModelProvider(this, LegInterestViewModelFactory()).get(LegInterestViewModel::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.consent_leg_interest, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assumes the translations were fetched; a missing initScreen throws here.
        val initScreen = ServiceLocator.getTranslationsTextRepository().getInitScreenTexts()!!
        toolbarTitle?.text = viewModel.getLegInterestScreenTexts().title
        toolbarIcon?.setOnClickListener { dismiss() }
        view.findViewById<Button>(R.id.consent_accept)!!.apply {
            text = initScreen.accept
            // Existing rows still hold their old selectedState, so the lists must be rebuilt after
            // the model changes.
            setOnClickListener { viewModel.acceptAll(); showLists(view) }
        }
        view.findViewById<Button>(R.id.consent_reject)!!.apply {
            text = initScreen.reject
            setOnClickListener { viewModel.objectToAll(); showLists(view) }
        }
        // The first binding; the buttons call the same method again later.
        showLists(view)
    }

    private fun showLists(view: View) {
        view.findViewById<RecyclerView>(R.id.consent_purposes)!!.showItems(viewModel.getPurposesList(), viewModel::updateConsent, ::showLegalDetail)
        view.findViewById<RecyclerView>(R.id.consent_vendors)!!.showItems(viewModel.getVendorsList(), viewModel::updateConsent)
        // Rows in this list have a null state, so they show no switch and respond only to a tap on
        // the name.
        view.findViewById<RecyclerView>(R.id.consent_special)!!.showItems(viewModel.getSpecialPurposesAndFeatures(), onItemClick = ::showLegalDetail)
    }

    companion object {
        const val TAG = "LegInterestFragment"
    }
}
