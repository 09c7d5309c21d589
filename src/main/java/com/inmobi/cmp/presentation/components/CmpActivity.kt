/*
 * Started only through start, which passes the CCPA choice as an intent extra. On first creation
 * it loads the style sheet in the view model's scope, puts it in ServiceLocator, records which
 * regulation's UI is shown, then shows the matching dialog fragment. On a recreation with data
 * still present, the fragment manager restores the dialog itself, so nothing is shown again.
 */
package com.inmobi.cmp.presentation.components

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.inmobi.cmp.ChoiceCmp
import com.inmobi.cmp.ChoiceCmpViewModelFactory
import com.inmobi.cmp.core.model.tracking.Regulation
import com.inmobi.cmp.core.model.tracking.UI
import com.inmobi.cmp.di.ServiceLocator
import com.inmobi.cmp.presentation.ccpa.CCPAFragment
import com.inmobi.cmp.presentation.privacy.PrivacyFragment
import kotlinx.coroutines.launch

/**
 * Hosts the consent screens over the app: the first consent screen or the do-not-sell screen, after
 * the app's style sheet is read. It closes with the screen it opened with.
 */
class CmpActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Screens left open when the process ended are not brought back: the module's data went
        // with the process.
        if (savedInstanceState != null && ChoiceCmp.portalConfig == null) {
            // super.onCreate is still required, and passing null keeps the fragment manager from
            // restoring the old dialogs before finish.
            super.onCreate(null)
            finish()
            return
        }
        super.onCreate(savedInstanceState)
        // The restored dialog is already on screen; launching another would stack a duplicate.
        if (savedInstanceState != null) return
        // The factory ignores modelClass and always builds a CmpActivityViewModel through
        // ChoiceCmpViewModelFactory.
        val viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                ChoiceCmpViewModelFactory().createCmpActivityViewModel(this@CmpActivity)
        }).get(CmpActivityViewModel::class.java)
        val ccpa = intent.getBooleanExtra(EXTRA_CCPA, false)
        viewModel.viewModelScope.launch {
            // Assigned before either fragment is created, so the style sheet is in place when the
            // fragment's views are built.
            ServiceLocator.choiceStyleSheet = viewModel.loadChoiceStyleSheet()
            if (ccpa) {
                UI.displayConsentUi(Regulation.CCPA)
                CCPAFragment().show(supportFragmentManager, CCPAFragment.TAG)
            } else {
                UI.displayConsentUi(Regulation.GDPR)
                PrivacyFragment().show(supportFragmentManager, PrivacyFragment.TAG)
            }
        }
    }

    companion object {
        private const val EXTRA_CCPA = "ccpa"

        fun start(activity: Activity, ccpa: Boolean) {
            activity.startActivity(Intent(activity, CmpActivity::class.java).putExtra(EXTRA_CCPA, ccpa))
        }
    }
}
