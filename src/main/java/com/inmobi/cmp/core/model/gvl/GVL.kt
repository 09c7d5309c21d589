/*
 * Holds a parsed vendor list and answers which vendors declare a given purpose, special purpose,
 * feature or special feature. Callers fill the definition maps and vendors, then call
 * narrowVendorsTo, which runs mapVendors to build per-id indexes keyed by the id as a string. Each
 * getVendorsWith method goes through getFilteredVendors, which reads one index and resolves the
 * stored ids back to Vendor objects. The companion keeps a shared base URL and file names built
 * from VERSION and LANG.
 */
package com.inmobi.cmp.core.model.gvl

import com.inmobi.cmp.core.error.ErrorLogger
import com.inmobi.cmp.core.error.ErrorLoggerLevel
import com.inmobi.cmp.model.ChoiceError
import java.util.regex.Pattern

class GVL {

    var gvlSpecificationVersion:Int = 2

    var vendorListVersion:Int? = null
    var tcfPolicyVersion:Int? = null
    var lastUpdated:Long? = null

    var purposes: Map<String, Purpose> = mapOf()
    var specialPurposes: Map<String, Purpose> = mapOf()
    var features: Map<String, Feature> = mapOf()
    var specialFeatures: Map<String, Feature> = mapOf()
    var stacks: Map<String, Stack> = mapOf()
    var dataCategories: Map<String, DataCategory> = mapOf()

    /**
     * Always true, since it is a constant val. The JvmName makes Java callers see getIsReady().
     */
    @get:JvmName("getIsReady")
    val isReady: Boolean = true
    var vendors: MutableMap<String, Vendor> = mutableMapOf()
    /**
     * Set by mapVendors to the ids passed to narrowVendorsTo, not derived from vendors.
     */
    var vendorIds: Set<Int> = mutableSetOf()

    private var isLatest : Boolean = false
    var lang:String = DEFAULT_LANGUAGE.value

    private var fullVendorList: MutableMap<String, Vendor> = mutableMapOf()
    /**
     * Maps each purpose id string to its vendor ids per legal basis. The three maps below hold one
     * plain id set per special purpose, feature or special feature.
     */
    private var byPurposeVendorMap:MutableMap<String, PurposeVendor> = mutableMapOf()
    private var bySpecialPurposeVendorMap: MutableMap<String, MutableSet<Int>> = mutableMapOf()
    private var byFeatureVendorMap: MutableMap<String, MutableSet<Int>> = mutableMapOf()
    private var bySpecialFeatureVendorMap: MutableMap<String, MutableSet<Int>> = mutableMapOf()

    /**
     * Picks one index by purposeOrFeature and, for PURPOSE, by subType, then maps each vendor id
     * to its Vendor under the id string. An unknown id, or PURPOSE with a null subType, gives an
     * empty map. Example: if the consent set for "3" is {8, 12}, PURPOSE/3/CONSENT returns the
     * keys "8" and "12".
     */
    private fun getFilteredVendors(
        purposeOrFeature: PurposeOrFeature,
        id: Int,
        subType: PurposeOrFeatureSubType?
    ): Map<String, Vendor> {
        val returnedVendors: MutableMap<String, Vendor> = mutableMapOf()

        var vendorIds: Set<Int> = setOf()
        val purposeVendors = byPurposeVendorMap.get(id.toString());

        when(purposeOrFeature){
            PurposeOrFeature.PURPOSE -> {
                when(subType){
                    PurposeOrFeatureSubType.CONSENT->{ vendorIds = purposeVendors?.consent?: setOf() }
                    PurposeOrFeatureSubType.FLEXIBLE->{ vendorIds =  purposeVendors?.flexible?: setOf() }
                    PurposeOrFeatureSubType.LEG_INT->{ vendorIds = purposeVendors?.legInt?: setOf() }
                    else->{}
                }
            }
            PurposeOrFeature.FEATURE-> { vendorIds = byFeatureVendorMap.get(id.toString())?: setOf() }
            PurposeOrFeature.SPECIAL_PURPOSE-> { vendorIds = bySpecialPurposeVendorMap.get(id.toString())?: setOf() }
            PurposeOrFeature.SPECIAL_FEATURE-> { vendorIds = bySpecialFeatureVendorMap.get(id.toString())?: setOf() }
            else->{}
        }

        for(vendorId in vendorIds){
            // The indexes hold only ids that had an entry in vendors when mapVendors ran, so the
            // !! holds unless that entry was removed afterwards.
            returnedVendors[vendorId.toString()] = vendors.get(vendorId.toString())!!
        }

        return returnedVendors
    }

    /**
     * Must run after the purpose, feature and vendors maps are set, because index keys come only
     * from their keys. Each run puts a fresh empty entry for every known id, dropping earlier
     * contents. Example: vendor 8 with purposes [1,3] and legIntPurposes [2] is added to the
     * consent sets of "1" and "3" and to the legInt set of "2".
     */
    private fun mapVendors(vendorIds: Array<Int>) {
        for(purposeId in purposes.keys){
            byPurposeVendorMap[purposeId] = PurposeVendor()
        }
        for(purposeId in specialPurposes.keys){
            bySpecialPurposeVendorMap[purposeId] = mutableSetOf()
        }
        for(featureId in features.keys){
            byFeatureVendorMap[featureId] = mutableSetOf()
        }
        for(featureId in specialFeatures.keys){
            bySpecialFeatureVendorMap[featureId] = mutableSetOf()
        }

        // Ids missing from vendors still end up in vendorIds but are skipped below.
        this.vendorIds = vendorIds.toSet()

        for(vendorId in this.vendorIds){
            val vendor = vendors[vendorId.toString()]
            // Vendors with a deletedDate stay in vendors but are left out of every index.
            if(vendor == null || vendor.deletedDate!=null) continue

            //Special Purposes, i.e. they have no legal basis
            vendor?.specialPurposes?.let {
                for(specialPurposeId in it.iterator()){
                    // Ids a vendor lists that are not keys of the matching definitions map are
                    // skipped.
                    val bySpecialPurposesVendors = bySpecialPurposeVendorMap[specialPurposeId.toString()]?: continue
                    bySpecialPurposesVendors.add(vendorId)
                }
            }
            //Purposes with legal basis of Consent
            vendor?.purposes?.let {
                for(purposeId in it.iterator()){
                    val byPurposeVendors = byPurposeVendorMap[purposeId.toString()]?: continue
                    // If the PurposeVendor's consent set is null, the elvis skips this id. legInt
                    // and flexible below behave the same way.
                    byPurposeVendors.consent?.add(vendorId)?: continue
                }
            }
            //Purposes with legal basis of Legitimate Interest
            vendor?.legIntPurposes?.let {
                for(purposeId in it.iterator()){
                    val byPurposeVendors = byPurposeVendorMap[purposeId.toString()]?: continue
                    byPurposeVendors.legInt?.add(vendorId)?: continue
                }
            }
            //Purposes with a flexible legal basis
            vendor?.flexiblePurposes?.let {
                for(purposeId in it.iterator()){
                    val byPurposeVendors = byPurposeVendorMap[purposeId.toString()]?: continue
                    byPurposeVendors.flexible?.add(vendorId)?: continue
                }
            }
            //Features used by Vendor
            vendor?.features?.let {
                for(featureId in it.iterator()){
                    val byFeatureVendors = byFeatureVendorMap[featureId.toString()]?: continue
                    byFeatureVendors.add(vendorId)
                }
            }
            //Special Features used by Vendor
            vendor?.specialFeatures?.let {
                for(featureId in it.iterator()) {
                    val bySpecialFeatureVendors =
                        bySpecialFeatureVendorMap[featureId.toString()] ?: continue
                    bySpecialFeatureVendors.add(vendorId)
                }
            }

            vendors[vendorId.toString()] = vendor
        }
    }

    fun getVendorsWithConsentPurpose(purposeId: Int):Map<String,Vendor> {
        return getFilteredVendors(PurposeOrFeature.PURPOSE, purposeId, PurposeOrFeatureSubType.CONSENT)
    }
    fun getVendorsWithFeature(featureId: Int): Map<String, Vendor> {
        return getFilteredVendors(PurposeOrFeature.FEATURE, featureId, null)
    }
    fun getVendorsWithFlexiblePurpose(purposeId: Int):Map<String,Vendor>  {
        return getFilteredVendors(PurposeOrFeature.PURPOSE, purposeId, PurposeOrFeatureSubType.FLEXIBLE)
    }
    fun getVendorsWithLegIntPurpose(purposeId: Int): Map<String, Vendor> {
        return getFilteredVendors(PurposeOrFeature.PURPOSE, purposeId, PurposeOrFeatureSubType.LEG_INT)
    }
    fun getVendorsWithSpecialFeature(specialFeatureId: Int): Map<String,Vendor> {
        return getFilteredVendors(PurposeOrFeature.SPECIAL_FEATURE, specialFeatureId, null)
    }
    fun getVendorsWithSpecialPurpose(specialPurposeId: Int): Map<String,Vendor> {
        return getFilteredVendors(PurposeOrFeature.SPECIAL_PURPOSE, specialPurposeId, null)
    }
    /**
     * Rebuilds the indexes from only the given ids. The vendors map keeps every entry, so the
     * narrowing shows only through vendorIds and the getVendorsWith methods.
     */
    fun narrowVendorsTo(vendorIds: Array<Int>) {
        mapVendors(vendorIds)
    }

    companion object {
        private val TAG = GVL::class.java.name

        val DEFAULT_LANGUAGE = ConsentLanguages.EN
        var baseUrl: String = ""
            set(URL) {
                val pattern = Pattern.compile("^https?://vendorlist.consensu.org/")
                if (pattern.matcher(URL).find()) {
                    val e = GVLError()
                    ErrorLogger.log(
                        ChoiceError.TC_MODEL_PROPERTY_ERROR,
                        TAG,
                        e.message ?: "",
                        ErrorLoggerLevel.CONSOLE_AND_CALLBACK,
                        e
                    )
                } else {
                    field =
                        if (URL.isNotEmpty() && URL.endsWith("/")) URL.substring(0, URL.length - 1) else URL
                }
            }

        var VERSION : Int? = null

        val latestFilename = "vendor-list.json"
        /**
         * Computed on each read from the current VERSION, so VERSION 5 gives
         * "archives/vendor-list-v5.json".
         */
        val versionedFilename get() = "archives/vendor-list-v$VERSION.json"
        var LANG : String = DEFAULT_LANGUAGE.toString()
        /**
         * Computed on each read from LANG, which starts as DEFAULT_LANGUAGE.toString(), while lang
         * above starts from its value.
         */
        val languageFilename get() = "purposes-$LANG.json"
    }
}
