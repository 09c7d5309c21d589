/*
 * Every text, link and flag shown comes from CCPAPrivacyViewModel; the fragment only wires views
 * to it. The initial write of the privacy string happens on first creation only, and each later
 * checkbox change writes again. The toolbar icon and the back button both dismiss, and onDismiss
 * then finishes the host activity unless that activity is being recreated.
 */
package com.inmobi.cmp.presentation.ccpa

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.inmobi.cmp.R
import com.inmobi.cmp.presentation.components.BaseFragment
import com.inmobi.cmp.presentation.components.link
import com.inmobi.cmp.presentation.util.html.HtmlTagHandler
import com.inmobi.cmp.presentation.util.openUrl
import com.inmobi.cmp.presentation.util.setVisibility

/**
 * The do-not-sell screen. Showing it gives the notice; its checkbox opts out of the sale of personal
 * information and stores the US privacy string at once. Closing it closes the consent screens.
 */
internal class CCPAFragment : BaseFragment() {
    /**
     * Scoped to this fragment, so the same view model instance outlives a configuration change.
     */
    private val viewModel by lazy { ViewModelProvider(this, CCPAPrivacyViewModelFactory()).get(CCPAPrivacyViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is null only on first creation, so a rotation does not trigger the
        // initial write again.
        if (savedInstanceState == null) viewModel.setUSPrivacyString()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.consent_ccpa, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarTitle?.text = viewModel.title
        toolbarIcon?.setOnClickListener { dismiss() }
        // The body is HTML, rendered through HtmlTagHandler; the !! fails at once if the layout
        // lacks the view.
        view.findViewById<TextView>(R.id.consent_body)!!.text = HtmlTagHandler.fromHtml(viewModel.body)
        view.findViewById<TextView>(R.id.consent_gbc_body)!!.apply {
            text = viewModel.gbcBodyText
            // The view is hidden when the view model has no such text.
            setVisibility(text.isNotEmpty())
        }
        view.findViewById<CheckBox>(R.id.consent_do_not_sell)!!.apply {
            text = viewModel.title
            // The stored choice is applied before the listener is attached, so setting it here
            // does not call setIABUSPrivacyString.
            isChecked = viewModel.hasBeenConsentGiven()
            setOnCheckedChangeListener { _, checked -> viewModel.setIABUSPrivacyString(checked) }
        }
        // The row of links has its own visibility flag, separate from each link's.
        view.findViewById<View>(R.id.consent_links)!!.setVisibility(viewModel.ccpaContainerLinksVisibility)
        view.findViewById<TextView>(R.id.consent_access_link)!!.apply {
            // link hides the view when its text is empty, but the setVisibility call after it
            // comes last and decides.
            link(viewModel.accessDataLinkText) { openUrl(viewModel.accessDataLink) }
            setVisibility(viewModel.accessDataLinkVisibility)
        }
        view.findViewById<TextView>(R.id.consent_delete_link)!!.apply {
            link(viewModel.deleteDataLinkText) { openUrl(viewModel.deleteDataLink) }
            setVisibility(viewModel.deleteDataLinkVisibility)
        }
        view.findViewById<TextView>(R.id.consent_policy_link)!!.apply {
            link(viewModel.privacyPolicyLinkText) { openUrl(viewModel.privacyPolicyLink) }
            setVisibility(viewModel.privacyPolicyLinkVisibility)
        }
        view.findViewById<Button>(R.id.consent_back)!!.apply {
            text = viewModel.backLabel
            setOnClickListener { dismiss() }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // During a rotation isChangingConfigurations is true, and finishing then would close an
        // activity that is about to come back with this dialog.
        activity?.takeUnless { it.isChangingConfigurations }?.finish()
    }

    companion object {
        const val TAG = "CCPAFragment"
    }
}
