/*
 * Extends GVLMapItem with purpose, feature, cookie, storage and URL settings; every parameter has
 * a default, so Vendor() gives an id of 0 with empty sets.
 */
package com.inmobi.cmp.core.model.gvl

class Vendor(
    id: Int = 0,
    name: String = "",
    val description: String? = null,
    val purposes: MutableSet<Int> = mutableSetOf(),
    val legIntPurposes: MutableSet<Int> = mutableSetOf(),
    val flexiblePurposes: MutableSet<Int> = mutableSetOf(),
    val specialPurposes: MutableSet<Int> = mutableSetOf(),
    val features: MutableSet<Int> = mutableSetOf(),
    val specialFeatures: MutableSet<Int> = mutableSetOf(),
    var policyUrl: String = "",
    var deletedDate: String? = null,
    var overflow: Overflow? = null,
    val cookieMaxAgeSeconds: Int = -1,
    val useCookies: Boolean = false,
    val cookieRefresh: Boolean = false,
    val usesNonCookieAccess: Boolean? = null,
    val dataDeclaration: MutableSet<Int> = mutableSetOf(),
    val dataRetention: DataRetention? = null,
    val urls: MutableSet<Url> = mutableSetOf(),
    val deviceStorageDisclosureUrl: String = ""
) : GVLMapItem(id, name) {

}
