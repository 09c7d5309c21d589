/*
 * Wraps a list of Disclosure entries, which is empty when none is given.
 */
package com.inmobi.cmp.data.model

data class CookieDisclosure(
    val disclosures: List<Disclosure> = ArrayList()
)
