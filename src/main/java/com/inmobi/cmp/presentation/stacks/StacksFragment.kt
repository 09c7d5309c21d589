/*
 * Shows the switches of the stack whose id came through newInstance, using a view model scoped to
 * this fragment. Accept and reject change every consent of the stack through the view model and
 * then redraw the list. On dismissal the screen signals the activity-scoped options view model,
 * whose observer in OptionsFragment rebuilds the options lists.
 */
package com.inmobi.cmp.presentation.stacks

import android.content.DialogInterface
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
import com.inmobi.cmp.presentation.options.OptionsFragment

/**
 * One stack's purposes and special features with their switches, and buttons that turn them all
 * on or off. On closing, the options screen shows the stack's new state.
 */
internal class StacksFragment : BaseFragment() {
    private val viewModel by lazy { ViewModelProvider(this, StacksViewModelFactory()).get(StacksViewModel::class.java) }
    /**
     * Read from the arguments on each use, so it stays the same after recreation. requireArguments
     * throws if the fragment was created without newInstance.
     */
    private val stackId: Int
        get() = requireArguments().getInt(STACK_ID)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.consent_stacks, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val initScreen = ServiceLocator.getTranslationsTextRepository().getInitScreenTexts()!!
        // Falls back to the screen's own title when the view model has no name for this id.
        toolbarTitle?.text = viewModel.getStackName(stackId) ?: viewModel.getStacksScreenTexts().title
        toolbarIcon?.setOnClickListener { dismiss() }
        val list = view.findViewById<RecyclerView>(R.id.consent_switches)!!
        // One rendering path, run at start and again after each bulk change, so the switches match
        // the data after accept or reject.
        val show = { list.showItems(viewModel.getAllSwitchItemsList(stackId), viewModel::updateConsents, ::showLegalDetail) }
        view.findViewById<Button>(R.id.consent_accept)!!.apply {
            text = initScreen.accept
            setOnClickListener { viewModel.acceptAllConsents(stackId); show() }
        }
        view.findViewById<Button>(R.id.consent_reject)!!.apply {
            text = initScreen.reject
            setOnClickListener { viewModel.rejectAllConsents(stackId); show() }
        }
        show()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // If the activity is null, the comparison is false and nothing is sent; the shared view
        // model is only touched while the activity is not finishing.
        if (activity?.isFinishing == false) OptionsFragment.optionsViewModel(this).refreshScreen.value = Unit
    }

    companion object {
        const val TAG = "StacksFragment"
        private const val STACK_ID = "stack_id"

        fun newInstance(stackId: Int) = StacksFragment().apply { arguments = Bundle().apply { putInt(STACK_ID, stackId) } }
    }
}
