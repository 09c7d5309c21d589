/*
 * Adapts a fixed list and writes switch changes back into the caller's own SwitchItemData objects,
 * so after user changes the caller's list holds the new states. View holders are recycled, so each
 * bind resets every view field and listener for the item now shown.
 */
package com.inmobi.cmp.presentation.components.switchlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.inmobi.cmp.R

/**
 * Rows of a switch list. Turning a switch stores its state in the row's item, then tells
 * onSwitchChanged; tapping a row's name tells onItemClick. A row whose state is null has no switch.
 */
internal class SwitchAdapter(
    private val items: List<SwitchItemData>,
    private val onSwitchChanged: (SwitchItemData) -> Unit = {},
    private val onItemClick: (SwitchItemData) -> Unit = {}
) : RecyclerView.Adapter<SwitchAdapter.SwitchViewHolder>() {

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwitchViewHolder =
        SwitchViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.consent_list_item_switch, parent, false))

    override fun onBindViewHolder(holder: SwitchViewHolder, position: Int) = holder.bind(items[position])

    inner class SwitchViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val name: TextView = view.findViewById<TextView>(R.id.consent_item_name)!!
        private val subtitle: TextView = view.findViewById<TextView>(R.id.consent_item_subtitle)!!
        private val switch: Switch = view.findViewById<Switch>(R.id.consent_item_switch)!!

        fun bind(item: SwitchItemData) {
            name.text = item.value.name
            name.setOnClickListener { onItemClick(item) }
            // A count is shown only when both label and count are present. For example, "Partners"
            // and 3 give "Partners: 3", placed on a new line under a non-empty subtitle.
            val count = if (item.countLabel != null && item.count != null) "${item.countLabel}: ${item.count}" else null
            val line = listOfNotNull(item.subtitle?.takeIf { it.isNotEmpty() }, count).joinToString("\n")
            subtitle.text = line
            // The view is hidden when there is neither a subtitle nor a count.
            subtitle.visibility = if (line.isEmpty()) View.GONE else View.VISIBLE
            // A recycled holder still has the previous item's listener, and setting isChecked
            // below would fire it and write this row's state into that old item.
            switch.setOnCheckedChangeListener(null)
            // A null state hides the switch and leaves it unchecked.
            switch.visibility = if (item.selectedState == null) View.GONE else View.VISIBLE
            switch.isChecked = item.selectedState == true
            // The lambda captures the item bound now, so a change writes only to this row's data.
            switch.setOnCheckedChangeListener { _, checked ->
                item.selectedState = checked
                onSwitchChanged(item)
            }
        }
    }
}
