/*
 * Base for vendor-list entries, giving each an id and name that default to 0 and empty.
 */
package com.inmobi.cmp.core.model.gvl

open class GVLMapItem (val id: Int=0, val name: String="")
