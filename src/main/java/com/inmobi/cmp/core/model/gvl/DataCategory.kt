/*
 * A vendor-list map entry with an id and name, plus a description.
 */
package com.inmobi.cmp.core.model.gvl

class DataCategory(id: Int, name: String, val description: String): GVLMapItem(id,name)
