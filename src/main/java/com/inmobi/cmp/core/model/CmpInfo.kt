/*
 * Mutable holder for one CMP entry: its numeric id, name and commercial flag.
 */
package com.inmobi.cmp.core.model

class CmpInfo (
    var id: Int = 0,
    var name: String = "",
    var isCommercial: Boolean = false
)
