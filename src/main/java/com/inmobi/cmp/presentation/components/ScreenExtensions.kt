/*
 * Helpers the consent fragments share to bind switch lists, set up links, open the legal-detail
 * dialog and finish the host activity when a LiveData answers.
 */
package com.inmobi.cmp.presentation.components

import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.inmobi.cmp.core.model.gvl.LegalContent
import com.inmobi.cmp.di.ServiceLocator
import com.inmobi.cmp.presentation.components.switchlist.SwitchAdapter
import com.inmobi.cmp.presentation.components.switchlist.SwitchItemData

/**
 * Shows the rows in this list, or hides the list when there are none.
 */
internal fun RecyclerView.showItems(
    items: List<SwitchItemData>,
    onSwitchChanged: (SwitchItemData) -> Unit = {},
    onItemClick: (SwitchItemData) -> Unit = {}
) {
    // An existing layout manager is kept, so rebinding the same list (as LegInterestFragment does
    // after accept or object all) does not replace it. A new adapter is set on every call, so all
    // rows rebind from the given items.
    if (layoutManager == null) layoutManager = LinearLayoutManager(context)
    adapter = SwitchAdapter(items, onSwitchChanged, onItemClick)
    visibility = if (items.isEmpty()) android.view.View.GONE else android.view.View.VISIBLE
}

/**
 * Sets the text and the click of a link, or hides it when the text is empty.
 */
internal fun TextView.link(label: String, onClick: () -> Unit) {
    text = label
    visibility = if (label.isEmpty()) android.view.View.GONE else android.view.View.VISIBLE
    // The listener is set even when the view is hidden, so a caller that shows the view afterwards
    // gets a working link.
    setOnClickListener { onClick() }
}

/**
 * Opens the legal texts of a purpose or feature.
 */
internal fun BaseFragment.showLegalDetail(item: SwitchItemData) {
    // Rows whose value is not LegalContent, such as vendors, open nothing.
    val content = item.value as? LegalContent ?: return
    LegalDetailDialog.newInstance(
        title = item.value.name,
        description = content.description,
        legalDescription = content.illustrations,
        closeLabel = ServiceLocator.getTranslationsTextRepository().getOptionsScreenTexts()?.closeLabel ?: "",
        itemId = item.value.id,
        switchItemType = item.itemType
    ).show(parentFragmentManager, LegalDetailDialog.getTAG())
}

/**
 * Closes the consent screens once the done log for the stored choice has answered.
 */
internal fun BaseFragment.finishAfter(doneLog: LiveData<String>) {
    // Any emitted value finishes the activity, and the value itself is ignored. Using the fragment
    // as lifecycle owner ends the observation when the fragment is destroyed.
    doneLog.observe(this) { activity?.finish() }
}
