/*
 * Shows one vendor of the global vendor list, found by the id passed through newInstance. The body
 * text is built at once from the vendor's id sets and the list's name maps. The disclosures are
 * fetched afterwards in a coroutine: download and parsing run on the IO dispatcher, and the views
 * are updated on the main thread. The title and list stay hidden until at least one disclosure has
 * been parsed.
 */
package com.inmobi.cmp.presentation.partners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.inmobi.cmp.R
import com.inmobi.cmp.core.model.gvl.GVLMapItem
import com.inmobi.cmp.data.model.CookieDisclosure
import com.inmobi.cmp.data.model.Disclosure
import com.inmobi.cmp.data.model.PartnersDisclosureLabels
import com.inmobi.cmp.data.network.HttpClient
import com.inmobi.cmp.data.network.mapObjects
import com.inmobi.cmp.data.network.toIntList
import com.inmobi.cmp.di.ServiceLocator
import com.inmobi.cmp.presentation.components.BaseFragment
import com.inmobi.cmp.presentation.components.DisclosureAdapter
import com.inmobi.cmp.presentation.components.DisclosureInfo
import com.inmobi.cmp.presentation.components.link
import com.inmobi.cmp.presentation.util.openUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * A vendor's purposes by legal basis, its special purposes and features, its privacy policy, and
 * the device storage it discloses, which is read from the vendor's disclosure address. Without
 * that address, or when it cannot be read, the disclosures stay hidden.
 */
internal class PartnerDetailFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.consent_partner_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val gvl = ServiceLocator.getTCModel().gvl
        // The vendor map is keyed by the id as a string, so the int argument is converted. With no
        // list or no such vendor, the screen closes at once and nothing else is set up.
        val vendor = gvl?.vendors?.get(requireArguments().getInt(VENDOR_ID).toString()) ?: return dismiss()
        val texts = ServiceLocator.getTranslationsTextRepository()
        val labels = texts.getPartnersDetailLabels()!!
        toolbarTitle?.text = vendor.name
        toolbarIcon?.setOnClickListener { dismiss() }
        // Returns null for an empty id set, so that category's line is dropped. Ids missing from
        // the name map are skipped: purposes {1, 3} with only "1" known give the label, a colon
        // and the name of 1.
        fun line(label: String, ids: Set<Int>, items: Map<String, GVLMapItem>) =
            if (ids.isEmpty()) null else "$label: " + ids.mapNotNull { items[it.toString()]?.name }.joinToString(", ")
        // Only the non-null lines remain, separated by a blank line.
        view.findViewById<TextView>(R.id.consent_body)!!.text = listOfNotNull(
            line(labels.purposes, vendor.purposes, gvl.purposes),
            line(labels.legitimateInterest, vendor.legIntPurposes, gvl.purposes),
            line(labels.specialPurposes, vendor.specialPurposes, gvl.specialPurposes),
            line(labels.features, vendor.features, gvl.features),
            line(labels.specialFeatures, vendor.specialFeatures, gvl.specialFeatures)
        ).joinToString("\n\n")
        // With no policy address, the link gets empty text instead of the label.
        view.findViewById<TextView>(R.id.consent_policy_link)!!.link(if (vendor.policyUrl.isEmpty()) "" else labels.privacyPolicy) {
            openUrl(vendor.policyUrl)
        }
        val disclosureLabels = texts.getPartnersDisclosuresLabels()!!
        val title = view.findViewById<TextView>(R.id.consent_disclosures_title)!!
        val list = view.findViewById<RecyclerView>(R.id.consent_disclosures)!!
        title.text = disclosureLabels.title
        // Hidden up front, so a vendor without disclosures, or a failed fetch, never shows a
        // heading over an empty list.
        title.visibility = View.GONE
        // No disclosure address means no request is made at all.
        if (vendor.deviceStorageDisclosureUrl.isEmpty()) return
        GlobalScope.launch(Dispatchers.Main) {
            // Any exception from the request or from parsing becomes an empty list, which leaves
            // the section hidden.
            val disclosures = try {
                withContext(Dispatchers.IO) { disclosures(HttpClient.get(vendor.deviceStorageDisclosureUrl), disclosureLabels, gvl.purposes) }
            } catch (e: Exception) {
                emptyList()
            }
            // The request can finish after the screen is gone; isAdded stops the views of a
            // removed fragment from being filled.
            if (disclosures.isNotEmpty() && isAdded) {
                title.visibility = View.VISIBLE
                list.layoutManager = LinearLayoutManager(context)
                list.adapter = DisclosureAdapter(disclosures)
            }
        }
    }

    /**
     * The entries of an IAB device-storage disclosure JSON, read as a CookieDisclosure, each value
     * shown after its label.
     */
    private fun disclosures(json: String, labels: PartnersDisclosureLabels, purposes: Map<String, GVLMapItem>): List<DisclosureInfo> {
        // optString gives an empty string for a missing key. maxAgeSeconds and cookieRefresh
        // become null unless they hold a number or a boolean. Either way a malformed entry still
        // yields a Disclosure.
        val cookieDisclosure = CookieDisclosure(JSONObject(json).optJSONArray("disclosures").mapObjects { item ->
            Disclosure(item.optString("identifier"), item.optString("type"), (item.opt("maxAgeSeconds") as? Number)?.toLong(),
                item.opt("cookieRefresh") as? Boolean, item.optString("domain"), item.optJSONArray("purposes").toIntList())
        })
        // An empty value gives empty text rather than a bare label. With the label "Type", the
        // type "cookie" gives "Type: cookie", and an absent type gives "".
        fun labelled(label: String, value: String) = if (value.isEmpty()) "" else "$label: $value"
        return cookieDisclosure.disclosures.map {
            DisclosureInfo(
                name = it.identifier,
                type = labelled(labels.type, it.type),
                maxAge = labelled(labels.maxAge, it.maxAgeSeconds?.toString() ?: ""),
                domain = labelled(labels.domain, it.domain),
                purposes = labelled(labels.purposes, it.purposes.mapNotNull { id -> purposes[id.toString()]?.name }.joinToString(", "))
            )
        }
    }

    companion object {
        const val TAG = "PartnerDetailFragment"
        private const val VENDOR_ID = "vendor_id"

        /**
         * The vendor id travels in the arguments bundle, so it survives the fragment being
         * recreated.
         */
        fun newInstance(vendorId: Int) = PartnerDetailFragment().apply { arguments = Bundle().apply { putInt(VENDOR_ID, vendorId) } }
    }
}
