/*
 * Converts between a TCModel and its dot-separated string form, with one encoded segment per part.
 * Decoding reads each part's segment type from its first Base64Url character and hands the part to
 * SegmentEncoder, which fills one shared model. Encoding runs the model through SemanticPreEncoder
 * first, then encodes the caller's segment list or a generated one and joins the results with
 * dots.
 */
package com.inmobi.cmp.core.model

import com.inmobi.cmp.core.model.encoder.Base64Url
import com.inmobi.cmp.core.model.encoder.BitLength
import com.inmobi.cmp.core.model.encoder.BitLengthProperties
import com.inmobi.cmp.core.model.encoder.EncodingOptions
import com.inmobi.cmp.core.model.encoder.SegmentEncoder
import com.inmobi.cmp.core.model.encoder.SemanticPreEncoder
import com.inmobi.cmp.core.model.encoder.field.IntEncoder
import com.inmobi.cmp.core.model.encoder.sequence.SegmentSequence

class TCString {

    companion object {

        fun decode(encodedTCString: String, tcModel: TCModel? = null): TCModel {
            val segments = encodedTCString.split(".")
            // Decoded fields go into the caller's model when one is given, so that same instance
            // is returned; otherwise a fresh model is built.
            val cModel = tcModel ?: TCModel(null)
            for (segmentIndex in segments.indices) {
                // The first character of each segment carries the segment type
                val segmentTypeBits = Base64Url.decode(segments[segmentIndex][0].toString()).substring(
                    0,
                    BitLength[BitLengthProperties.SEGMENT_TYPE] ?: 0
                )
                // The decoded number is used as a position in SegmentIDs.ID_TO_KEY to pick the
                // segment key.
                val segmentType = IntEncoder.decode(segmentTypeBits, BitLength[BitLengthProperties.SEGMENT_TYPE] ?: 0)
                SegmentEncoder.decode(
                    segments[segmentIndex],
                    cModel,
                    SegmentIDs.ID_TO_KEY.elementAt(segmentType)
                )
            }
            return cModel
        }

        fun encode(tcModel: TCModel, options: EncodingOptions): String {

            val data = SemanticPreEncoder.process(tcModel,options)

            var segmentSequence = options.segments
            var encodedString = ""

            // A null or empty segment list falls back to the sequence generated from the
            // pre-encoded data and options.
            if(segmentSequence.isNullOrEmpty()) {
                segmentSequence = SegmentSequence.generateSegmentArray(data,options)
            }

            for (segment in segmentSequence) {
                // The dot is left out after the last segment, so segments a, b and c join as
                // "a.b.c" with no trailing separator.
                encodedString += "${SegmentEncoder.encode(data,segment)}${if (segment == segmentSequence[segmentSequence.size - 1]) "" else "."}"
            }
            return encodedString
        }
    }
}
