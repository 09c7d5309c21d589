/*
 * Builds the ordered list of segments to encode from what the TC model holds, always starting with
 * the core segment.
 */
package com.inmobi.cmp.core.model.encoder.sequence

import com.inmobi.cmp.core.model.Segment
import com.inmobi.cmp.core.model.TCModel
import com.inmobi.cmp.core.model.encoder.EncodingOptions

/**
 * The segments a TC string is made of when the options name none: version one has only the core;
 * version two adds the disclosed vendors when there are any, and the publisher segment when the
 * publisher's purposes hold any choice.
 */
object SegmentSequence {
    fun generateSegmentArray(tcModel: TCModel, options: EncodingOptions): List<Segment> {
        // A version 1 model gives only the core segment, whatever else the model holds.
        if (tcModel.version == 1) return listOf(Segment.CORE)
        val segments = mutableListOf(Segment.CORE)
        // Disclosed vendors, when present, come before the publisher segment in the returned
        // order.
        if (tcModel.vendorsDisclosed.map.isNotEmpty()) segments.add(Segment.VENDORS_DISCLOSED)
        // Any one condition is enough. For example, no publisher consents or interests but
        // numCustomPurposes 2 still adds PUBLISHER_TC. VENDORS_ALLOWED is never added here.
        if (tcModel.publisherConsents.map.isNotEmpty() || tcModel.publisherLegitimateInterests.map.isNotEmpty() ||
            tcModel.numCustomPurposes > 0
        ) {
            segments.add(Segment.PUBLISHER_TC)
        }
        return segments
    }
}
