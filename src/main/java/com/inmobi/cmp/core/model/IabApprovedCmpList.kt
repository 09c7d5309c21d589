/*
 * Holds CMP entries keyed by string id, with an optional update timestamp.
 */
package com.inmobi.cmp.core.model

data class IabApprovedCmpList (
    var lastUpdated: Long? = null,
    var cmpInfoMap: Map<String, CmpInfo> = mutableMapOf()
){
    fun contains(id: String): Boolean = cmpInfoMap.containsKey(id)
}
