/*
 * Holds vendor info keyed by string id; contains only checks that the key exists.
 */
package com.inmobi.cmp.core.model

data class GoogleVendorList (
    var googleVendorsInfoList: MutableMap<String, GoogleVendorsInfo> = mutableMapOf()
){
    fun contains(id: String): Boolean= googleVendorsInfoList.containsKey(id)
}
