/*
 * Pairs a purpose id with a restriction type and converts it to a text key "purposeId-typeValue"
 * and back, throwing EncodingError on bad input.
 */
package com.inmobi.cmp.core.model

import com.inmobi.cmp.core.model.encoder.EncodingError

data class PurposeRestriction(
    var purposeId : Int,
    var restrictionType : RestrictionType
){
    private fun isValid() : Boolean= purposeId > 0

    /**
     * Purpose 3 with REQUIRE_CONSENT gives "3-1"; a purpose id of zero or below throws instead.
     */
    fun hash() : String {
        if(!isValid()){
            fail(TAG+": TCModelError, cannot hash invalid PurposeRestriction")
        }
        return "$purposeId$hashSeparator${restrictionType.value}"
    }

    companion object{
        const val hashSeparator = "-"
        val TAG : String = PurposeRestriction::class.java.name

        private fun fail(message: String):Nothing = throw EncodingError(message)

        fun unHash(hash: String):PurposeRestriction{
            val parts = hash.split(hashSeparator)
            if(parts.size != 2){
                fail(TAG+": TCModelError, hash: "+hash)
            }
            // Only the part count is checked; a non-numeric part makes toInt throw, and an unknown
            // type code becomes NOT_ALLOWED.
            return PurposeRestriction(parts[0].toInt(), RestrictionType.map(parts[1].toInt()))
        }
    }
}
