package com.inmobi.cmp.presentation.components.switchlist

import com.inmobi.cmp.core.model.gvl.GVLMapItem

/**
 * One row of a switch list: the item, its switch state (null: a row without a switch), a line
 * under its name, and a label with a count (the partners using it).
 */
data class SwitchItemData(
    val value: GVLMapItem,
    var selectedState: Boolean?,
    val subtitle: String? = null,
    val itemType: SwitchItemType,
    val countLabel: String? = null,
    val count: Int? = null
)
