/*
 * Gives each of four segments a numeric id from 0 to 3; setOf keeps insertion order, so iterating
 * ID_TO_KEY visits segments in the order of their ids in KEY_TO_ID.
 */
package com.inmobi.cmp.core.model

class SegmentIDs{
    companion object{
        val ID_TO_KEY : Set<Segment> = setOf(Segment.CORE,
                Segment.VENDORS_DISCLOSED,
                Segment.VENDORS_ALLOWED,
                Segment.PUBLISHER_TC)
        val KEY_TO_ID : Map<Segment, Int> = mapOf(
                Segment.CORE to 0,
                Segment.VENDORS_DISCLOSED to 1,
                Segment.VENDORS_ALLOWED to 2,
                Segment.PUBLISHER_TC to 3)
    }
}
