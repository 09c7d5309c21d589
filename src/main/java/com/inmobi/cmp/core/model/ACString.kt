/*
 * Converts vendor ids to and from a string of a two-character version prefix and dot-separated
 * ids, so {5, 12} encodes as "1~5.12".
 */
package com.inmobi.cmp.core.model

object ACString {
    private const val versionLength = 2
    private const val googleConsentVersion : Int = 1
    private const val versionSeparatorSymbol: String = "~"
    private const val vendorSeparatorSymbol: String = "."
    fun decode(acString: String): Set<Int> =
        if (acString.length <= versionLength) {
            emptySet()
        } else {
            acString
                .substring(versionLength)
                .split(vendorSeparatorSymbol)
                .map { it.toInt() }
                .toSet()
        }

    fun encode(vendorsID: Set<Int>): String{
        var encodedValue="$googleConsentVersion$versionSeparatorSymbol"
        vendorsID.forEachIndexed{index, i->
            encodedValue=encodedValue+"${if(index!=0) vendorSeparatorSymbol else ""}$i"
        }
        return encodedValue
    }
}
