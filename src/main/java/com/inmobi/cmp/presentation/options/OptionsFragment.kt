/*
 * Builds the consent options screen from an activity-scoped OptionsViewModel. onViewCreated sets
 * the texts, links and buttons once, while showLists draws the stack rows and both purpose lists
 * and can run again later. A stack row opens StacksFragment. When that screen is dismissed it sets
 * refreshScreen on the same shared view model, and the observer here calls showLists so each row's
 * subtitle shows the stack's new state. Accept and save pass the view model's result to
 * finishAfter.
 */
package com.inmobi.cmp.presentation.options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.inmobi.cmp.R
import com.inmobi.cmp.di.ServiceLocator
import com.inmobi.cmp.presentation.components.BaseFragment
import com.inmobi.cmp.presentation.components.finishAfter
import com.inmobi.cmp.presentation.components.link
import com.inmobi.cmp.presentation.components.showItems
import com.inmobi.cmp.presentation.components.showLegalDetail
import com.inmobi.cmp.presentation.leginterest.LegInterestFragment
import com.inmobi.cmp.presentation.partners.PartnersFragment
import com.inmobi.cmp.presentation.stacks.StacksFragment
import com.inmobi.cmp.presentation.util.setVisibility

/**
 * The options screen: the publisher's stacks, the purposes and special features with their
 * switches, and what the partners use without consent; accept all or save the switches as set.
 * Its view model lives with the activity, so the stack screen can ask it to refresh.
 */
internal class OptionsFragment : BaseFragment() {
    /**
     * Lazy, so requireActivity is only called once the fragment is attached. The instance comes
     * from optionsViewModel below, which scopes it to the activity rather than to this fragment.
     */
    private val viewModel by lazy { optionsViewModel(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.consent_options, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val texts = ServiceLocator.getTranslationsTextRepository()
        val initScreen = texts.getInitScreenTexts()!!
        toolbarTitle?.text = initScreen.settings
        toolbarIcon?.setOnClickListener { dismiss() }
        // The body is hidden when the view model returns empty text, so no blank gap is left.
        view.findViewById<TextView>(R.id.consent_gbc_body)!!.apply {
            text = viewModel.getGBCBodyText()
            setVisibility(text.isNotEmpty())
        }
        view.findViewById<TextView>(R.id.consent_leg_interest_link)!!.link(texts.getLegInterestScreenTexts()!!.title) {
            LegInterestFragment().show(parentFragmentManager, LegInterestFragment.TAG)
        }
        view.findViewById<TextView>(R.id.consent_partners_link)!!.link(texts.getPartnerScreenTexts()!!.partnersLabel) {
            PartnersFragment().show(parentFragmentManager, PartnersFragment.TAG)
        }
        view.findViewById<Button>(R.id.consent_accept)!!.apply {
            text = initScreen.accept
            setOnClickListener { finishAfter(viewModel.agreeToAllButtonClick()) }
        }
        view.findViewById<Button>(R.id.consent_save)!!.apply {
            text = viewModel.getOptionsScreenTexts().saveLabel
            setOnClickListener { finishAfter(viewModel.saveAndExitButtonClick()) }
        }
        showLists(view)
        // Each refresh rebuilds every list from the view model, so switch changes made in a stack
        // screen show up here.
        viewModel.refreshScreen.observe(viewLifecycleOwner) { showLists(view) }
        // Runs only on first creation; after recreation savedInstanceState is non-null, so a
        // rotation does not record the navigation a second time.
        if (savedInstanceState == null) viewModel.trackNavigation()
    }

    private fun showLists(view: View) {
        val stacks = view.findViewById<LinearLayout>(R.id.consent_stacks)!!
        // Rows are added by hand, so the old ones are removed first; without this, each refresh
        // would append another copy of every stack.
        stacks.removeAllViews()
        viewModel.getStackInfoList().forEach { stack ->
            val row = layoutInflater.inflate(R.layout.consent_list_item_switch, stacks, false)
            row.findViewById<TextView>(R.id.consent_item_name)!!.text = stack.name
            row.findViewById<TextView>(R.id.consent_item_subtitle)!!.text = stack.selectedState
            // Stack rows have no switch of their own. Their state is shown in the subtitle and is
            // changed in the stack screen that a tap opens.
            row.findViewById<View>(R.id.consent_item_switch)!!.visibility = View.GONE
            row.setOnClickListener { StacksFragment.newInstance(stack.id).show(parentFragmentManager, StacksFragment.TAG) }
            stacks.addView(row)
        }
        // Switch changes go to updateTCModel; tapping an item opens its legal detail.
        view.findViewById<RecyclerView>(R.id.consent_purposes)!!.showItems(
            viewModel.getPurposesAndSpecialFeaturesList(), viewModel::updateTCModel, ::showLegalDetail)
        val special = viewModel.getSpecialPurposesAndFeatures()
        view.findViewById<RecyclerView>(R.id.consent_special)!!.apply {
            // Special purposes and features get no switch handler, only the detail on tap; the
            // view model decides whether the whole section is visible.
            showItems(special, onItemClick = ::showLegalDetail)
            visibility = viewModel.setSectionVisibility(special)
        }
    }

    companion object {
        const val TAG = "OptionsFragment"

        /**
         * The options screen's view model, shared by the screens of one activity.
         */
        fun optionsViewModel(fragment: BaseFragment): OptionsViewModel =
            ViewModelProvider(fragment.requireActivity(), OptionsViewModelFactory()).get(OptionsViewModel::class.java)
    }
}
