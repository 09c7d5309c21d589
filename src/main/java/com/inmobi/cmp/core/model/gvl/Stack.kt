/*
 * Extends GVLMapItem with a description plus purpose and special-feature id lists.
 */
package com.inmobi.cmp.core.model.gvl

class Stack(
    id: Int,
    name: String,
    val description: String,
    val purposes: List<Int>,
    val specialFeatures: List<Int>
) : GVLMapItem(id, name) {

}
