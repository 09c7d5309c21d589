/*
 * Shows the first consent screen from a PrivacyViewModel that belongs to this fragment alone,
 * unlike the activity-wide options model. The texts, the link labels and the reject button's
 * visibility all come from the view model. The options and partners screens open on top through
 * the parent fragment manager. Dismissing this screen finishes the hosting activity unless the
 * activity is only changing configuration.
 */
package com.inmobi.cmp.presentation.privacy

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.inmobi.cmp.R
import com.inmobi.cmp.presentation.components.BaseFragment
import com.inmobi.cmp.presentation.components.finishAfter
import com.inmobi.cmp.presentation.components.link
import com.inmobi.cmp.presentation.options.OptionsFragment
import com.inmobi.cmp.presentation.partners.PartnersFragment
import com.inmobi.cmp.presentation.util.html.HtmlTagHandler
import com.inmobi.cmp.presentation.util.openUrl

/**
 * The first consent screen: accept all, reject all, or go on to the options or the partners.
 * Closing it closes the consent screens.
 */
internal class PrivacyFragment : BaseFragment() {
    private val viewModel by lazy { ViewModelProvider(this, PrivacyViewModelFactory()).get(PrivacyViewModel::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.consent_privacy, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarTitle?.text = viewModel.title
        toolbarIcon?.setOnClickListener { dismiss() }
        // The body is HTML; it goes through HtmlTagHandler.fromHtml so its lists render with
        // bullets or numbers.
        view.findViewById<TextView>(R.id.consent_body)!!.text = HtmlTagHandler.fromHtml(viewModel.getBody())
        view.findViewById<TextView>(R.id.consent_partners_link)!!.link(viewModel.getConsentLinkText()) {
            PartnersFragment().show(parentFragmentManager, PartnersFragment.TAG)
        }
        view.findViewById<TextView>(R.id.consent_policy_link)!!.link(viewModel.getPrivacyPolicyLinkText()) {
            // openUrl ignores an empty address and logs when no app can open it.
            openUrl(viewModel.getPrivacyPolicyLink())
        }
        view.findViewById<Button>(R.id.consent_accept)!!.apply {
            text = viewModel.getAgreeButtonText()
            setOnClickListener { finishAfter(viewModel.agreeButtonClick()) }
        }
        view.findViewById<Button>(R.id.consent_reject)!!.apply {
            text = viewModel.getDisagreeButtonText()
            // The view model decides whether reject is shown at all.
            visibility = viewModel.getDisagreeButtonVisibility()
            setOnClickListener { finishAfter(viewModel.disagreeButtonClick()) }
        }
        view.findViewById<Button>(R.id.consent_options)!!.apply {
            text = viewModel.getOptionButtonText()
            setOnClickListener { OptionsFragment().show(parentFragmentManager, OptionsFragment.TAG) }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Skipped while the activity is changing configuration, so a rotation does not end the
        // consent flow; any other close ends the activity.
        activity?.takeUnless { it.isChangingConfigurations }?.finish()
    }

    companion object {
        const val TAG = "PrivacyFragment"
    }
}
