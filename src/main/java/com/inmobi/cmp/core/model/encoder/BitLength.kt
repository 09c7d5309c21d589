/*
 * One table of field widths that the encoders look up by Fields, BitLengthProperties or raw key; a
 * key without an entry yields null, which the vector encoders turn into 0.
 */
package com.inmobi.cmp.core.model.encoder

import com.inmobi.cmp.core.model.Fields

/**
 * Widths in bits, from the TCF v2 string format. The vendor vectors, the publisher restrictions
 * and the custom purpose vectors have no fixed width and so no entry.
 */
object BitLength {
    /**
     * Each width caps its value: 6 bits hold 0 to 63 for VERSION, 12 bits for CONSENTLANGUAGE give
     * two letters of 6 bits each, 16 bits limit vendor ids and MAX_ID to 65535, and 12 bits limit
     * NUM_ENTRIES and NUM_RESTRICTIONS to 4095. CREATED and LASTUPDATED count deciseconds. The
     * fixed vectors take one bit per id, so SPECIALFEATUREOPTIONS covers ids 1 to 12 and the
     * purpose vectors cover 1 to 24.
     */
    private val lengths: Map<String, Int> = mapOf(
        Fields.VERSION.value to 6,
        Fields.CREATED.value to 36,
        Fields.LASTUPDATED.value to 36,
        Fields.CMPID.value to 12,
        Fields.CMPVERSION.value to 12,
        Fields.CONSENTSCREEN.value to 6,
        Fields.CONSENTLANGUAGE.value to 12,
        Fields.VENDORLISTVERSION.value to 12,
        Fields.POLICYVERSION.value to 6,
        Fields.ISSERVICESPECIFIC.value to 1,
        Fields.USENONSTANDARDSTACKS.value to 1,
        Fields.SPECIALFEATUREOPTIONS.value to 12,
        Fields.PURPOSECONSENTS.value to 24,
        Fields.PURPOSELEGITIMATEINTERESTS.value to 24,
        Fields.PURPOSEONETREATMENT.value to 1,
        Fields.PUBLISHERCOUNTRYCODE.value to 12,
        Fields.PUBLISHERCONSENTS.value to 24,
        Fields.PUBLISHERLEGITIMATEINTERESTS.value to 24,
        Fields.NUMCUSTOMPURPOSES.value to 6,
        BitLengthProperties.SEGMENT_TYPE.value to 3,
        BitLengthProperties.MAX_ID.value to 16,
        BitLengthProperties.ENCODING_TYPE.value to 1,
        BitLengthProperties.NUM_ENTRIES.value to 12,
        BitLengthProperties.IS_RANGE.value to 1,
        BitLengthProperties.VENDOR_ID.value to 16,
        BitLengthProperties.NUM_RESTRICTIONS.value to 12,
        BitLengthProperties.PURPOSE_ID.value to 6,
        BitLengthProperties.RESTRICTION_TYPE.value to 2
    )

    /**
     * Raw-key lookup, used when the caller holds only the name string, such as a FieldEncoderMap
     * key.
     */
    operator fun get(key: String): Int? = lengths[key]

    operator fun get(field: Fields): Int? = lengths[field.value]

    operator fun get(property: BitLengthProperties): Int? = lengths[property.value]
}
