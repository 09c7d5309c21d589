/*
 * Shows a list of DisclosureInfo rows in a RecyclerView, inflating list_item_disclosure for each
 * row and passing the item at that position to DisclosureViewHolder.bind.
 */
package com.inmobi.cmp.presentation.components

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.inmobi.cmp.R

/**
 * The list is set once at construction, and the default empty list gives zero rows.
 */
internal class DisclosureAdapter(
    private val disclosures: List<DisclosureInfo> = emptyList()
) : RecyclerView.Adapter<DisclosureViewHolder>() {

    override fun getItemCount() = disclosures.size

    override fun onBindViewHolder(holder: DisclosureViewHolder, position: Int) {
        holder.bind(disclosures[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DisclosureViewHolder {
        return LayoutInflater.from(parent.context).inflate(R.layout.list_item_disclosure, parent, false).let {
            DisclosureViewHolder(it)
        }
    }

}
