/*
 * Stores purpose restrictions as a map from restriction key, as built by PurposeRestriction.hash,
 * to the ids of the vendors under it. add checks a restriction against the vendor's GVL entry,
 * removes that vendor's other restrictions for the same purpose, then files the vendor under the
 * new key. Assigning gvl adds entries taken from the consent and legitimate-interest restriction
 * id lists. bitLength goes back to 0 whenever add or remove creates or deletes a key.
 */
package com.inmobi.cmp.core.model

import com.inmobi.cmp.core.model.gvl.GVL

class PurposeRestrictionVector(
    givenGvl: GVL?,
    var consentRestrictionIds: List<Int> = emptyList(),
    var liRestrictionIds: List<Int> = emptyList(),
    map: MutableMap<String, MutableSet<Int>> = mutableMapOf()
) {
    /**
     * Only assignments after construction run this setter; the constructor value is stored without
     * calling setupMap.
     */
    var gvl: GVL? = givenGvl
        set(value){
            field=value
            setupMap()
        }
    val map = map
    var bitLength : Int = 0

    /**
     * With no gvl every restriction passes, and a vendor missing from it fails. NOT_ALLOWED needs
     * the purpose among the vendor's consent or legitimate-interest purposes. For a vendor with
     * flexible purposes, REQUIRE_CONSENT needs the purpose to be flexible and legitimate-interest,
     * and REQUIRE_LI needs it to be flexible and consent-based. A vendor with no flexible purposes
     * accepts either type.
     */
    private fun isOkToHave(restrictionType: RestrictionType, purposeId: Int, vendorId: Int): Boolean{
        gvl ?: return true
        val vendor = gvl!!.vendors[vendorId.toString()] ?: return false
        return if( restrictionType == RestrictionType.NOT_ALLOWED )
            vendor.legIntPurposes.contains(purposeId) || vendor.purposes.contains(purposeId)
        else if(vendor.flexiblePurposes.isNotEmpty()) {
            when(restrictionType) {
                RestrictionType.REQUIRE_CONSENT -> vendor.flexiblePurposes.contains(purposeId)
                        && vendor.legIntPurposes.contains(purposeId)
                RestrictionType.REQUIRE_LI -> vendor.flexiblePurposes.contains(purposeId)
                        && vendor.purposes.contains(purposeId)
                else -> false
            }
        }else true
    }

    fun add(vendorId: Int, purposeRestriction: PurposeRestriction){
        if(isOkToHave(purposeRestriction.restrictionType, purposeRestriction.purposeId, vendorId)) {
            val restrictionHash = purposeRestriction.hash()
            if(!contains(restrictionHash)){
                map[restrictionHash] = mutableSetOf()
                bitLength=0
            }
            // Every key with this purpose is cleared of the vendor, the new key included, which
            // can delete that key when it empties; getOrPut below therefore recreates it.
            getRestrictions(vendorId).filter {
                    vPurposeRestriction -> purposeRestriction.purposeId == vPurposeRestriction.purposeId
            }.forEach {
                    vPurposeRestriction-> remove(vendorId, vPurposeRestriction)
            }
            map.getOrPut(restrictionHash) { mutableSetOf() }.add(vendorId)
        }
    }

    fun contains(hash: String) :Boolean = map.containsKey(hash)

    fun forEach(action: (String, Set<Int>) -> Unit){
        map.forEach { (key, value) -> action(key, value) }
    }

    fun getAllRestrictions() : Map<String, Set<Int>> = map

    /**
     * Largest vendor id under any key, or 0 when the map is empty.
     */
    fun getMaxVendorId():Int{
        var max=0
        map.forEach{portion->max=max.coerceAtLeast(portion.value.maxOrNull()?:0)}
        return max
    }

    /**
     * Rebuilds each key listing the vendor into a PurposeRestriction; a null vendor id yields an
     * empty list.
     */
    fun getRestrictions( vendorId: Int?): List<PurposeRestriction>{
        val restrictions = mutableListOf<PurposeRestriction>()
        map.forEach{portion->if(vendorId != null && portion.value.contains(vendorId))
             restrictions.add(PurposeRestriction.unHash(portion.key))
        }
        return restrictions
    }

    private fun remove(vendorId: Int, vPurposeRestriction: PurposeRestriction) {
        val restrictionHash = vPurposeRestriction.hash()
        val vendorIds = map[restrictionHash]
        vendorIds?.let {
            vendorIds.remove(vendorId)
            if(vendorIds.isEmpty()){
                map.remove(restrictionHash)
                bitLength=0
            }
        }
    }

    /**
     * Adds to existing entries without clearing them: consent purposes found in
     * consentRestrictionIds go under REQUIRE_CONSENT keys, legitimate-interest purposes found in
     * liRestrictionIds under REQUIRE_LI keys.
     */
    private fun setupMap() {
        gvl?.vendors?.let{vendorMap->
            for (vendor in vendorMap){
                for ( purpose in vendor.value.purposes )
                    if(consentRestrictionIds.contains(purpose)){
                        val restrictionHash = PurposeRestriction(purpose, RestrictionType.REQUIRE_CONSENT).hash()
                        if(map[restrictionHash]==null)
                            map[restrictionHash] = mutableSetOf()
                        map[restrictionHash]?.add(vendor.value.id)
                    }
                for ( purpose in vendor.value.legIntPurposes )
                    if(liRestrictionIds.contains(purpose)){
                        val restrictionHash = PurposeRestriction(purpose, RestrictionType.REQUIRE_LI).hash()
                        if(map[restrictionHash]==null)
                            map[restrictionHash]= mutableSetOf()
                        map[restrictionHash]?.add(vendor.value.id)
                    }
            }
        }
    }

    val isEmpty: Boolean
    get() = map.isEmpty()
    /**
     * Counts restriction keys, not vendors.
     */
    fun size(): Int = map.size
}
