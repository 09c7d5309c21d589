package com.inmobi.cmp.data.model

import com.inmobi.cmp.core.model.encoder.Base64Url

data class NonIabVendorsInfo (
    var created: Long = System.currentTimeMillis(),
    var lastUpdated: Long = System.currentTimeMillis(),
    var cmpId: Int = 0,
    var cmpVersion: Int = 0,
    var maxVendorId: Int = 0,
    var vendorConsents: Set<Int> = emptySet()
){
    // Each id in binary, left-padded with zeros to the bit width of maxVendorId, prepended to the result
    private fun arrayToBinary(value: Set<Int>): String {
        var result = ""
        if (value.isNotEmpty()) {
            value.forEach {
                var tempStr = it.toString(2)
                while (tempStr.length < maxVendorId.toString(2).length) {
                    // With maxVendorId 8 (width 4), id 3 becomes "11" then "0011"; ids wider than
                    // that width are left as they are.
                    tempStr = "0" + tempStr
                }
                // Prepending puts the last iterated id first.
                result = tempStr + result
            }
        }
        return result
    }

    fun encode(): String {
        // Each field is appended at its natural binary length, with no separator or fixed width.
        var result = created.toString(2)
        result += lastUpdated.toString(2)
        result += cmpId.toString(2)
        result += cmpVersion.toString(2)
        result += maxVendorId.toString(2)
        result += arrayToBinary(vendorConsents)
        return Base64Url.encode(result)
    }
}
