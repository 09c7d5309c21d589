/*
 * Finds both text views once in the constructor, and bind only fills them. Empty fields are
 * dropped before joining. For example, type "cookie", maxAge "", domain "x.com" and purposes ""
 * give "cookie\nx.com".
 */
package com.inmobi.cmp.presentation.components

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.inmobi.cmp.R

/**
 * One device-storage disclosure: its name, then its type, lifetime, domain and purposes, one a line
 * and only those given.
 */
internal class DisclosureViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val name: TextView = view.findViewById<TextView>(R.id.consent_disclosure_name)!!
    private val details: TextView = view.findViewById<TextView>(R.id.consent_disclosure_details)!!

    fun bind(disclosure: DisclosureInfo) {
        name.text = disclosure.name
        details.text = listOf(disclosure.type, disclosure.maxAge, disclosure.domain, disclosure.purposes)
            .filter { it.isNotEmpty() }.joinToString("\n")
    }
}
