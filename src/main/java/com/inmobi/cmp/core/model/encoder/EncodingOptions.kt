package com.inmobi.cmp.core.model.encoder

import com.inmobi.cmp.core.model.Segment

/**
 * With no segments given, TCString.encode takes them from SegmentSequence.
 */
class EncodingOptions(val segments: List<Segment>? = null)
