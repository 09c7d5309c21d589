/*
 * Maps each field name to its encoder's simple name as a plain string; a dispatcher comparing
 * these strings must spell every encoder name exactly as written here.
 */
package com.inmobi.cmp.core.model.encoder.field

import com.inmobi.cmp.core.model.Fields

/**
 * The name of the encoder for each field, as SegmentEncoder dispatches on it.
 */
object FieldEncoderMap {
    /**
     * Both dates share DateEncoder and both two-letter codes share LangEncoder. IntEncoder,
     * DateEncoder, LangEncoder and FixedVectorEncoder take a width, while VendorVectorEncoder and
     * PurposeRestrictionVectorEncoder take none and read their length from the bits themselves,
     * matching the fields BitLength leaves out.
     */
    private val encoders: Map<String, String> = mapOf(
        Fields.VERSION.value to "IntEncoder",
        Fields.CREATED.value to "DateEncoder",
        Fields.LASTUPDATED.value to "DateEncoder",
        Fields.CMPID.value to "IntEncoder",
        Fields.CMPVERSION.value to "IntEncoder",
        Fields.CONSENTSCREEN.value to "IntEncoder",
        Fields.CONSENTLANGUAGE.value to "LangEncoder",
        Fields.VENDORLISTVERSION.value to "IntEncoder",
        Fields.POLICYVERSION.value to "IntEncoder",
        Fields.ISSERVICESPECIFIC.value to "BooleanEncoder",
        Fields.USENONSTANDARDSTACKS.value to "BooleanEncoder",
        Fields.SPECIALFEATUREOPTIONS.value to "FixedVectorEncoder",
        Fields.PURPOSECONSENTS.value to "FixedVectorEncoder",
        Fields.PURPOSELEGITIMATEINTERESTS.value to "FixedVectorEncoder",
        Fields.PURPOSEONETREATMENT.value to "BooleanEncoder",
        Fields.PUBLISHERCOUNTRYCODE.value to "LangEncoder",
        Fields.VENDORCONSENTS.value to "VendorVectorEncoder",
        Fields.VENDORLEGITIMATEINTERESTS.value to "VendorVectorEncoder",
        Fields.PUBLISHERRESTRICTIONS.value to "PurposeRestrictionVectorEncoder",
        Fields.PUBLISHERCONSENTS.value to "FixedVectorEncoder",
        Fields.PUBLISHERLEGITIMATEINTERESTS.value to "FixedVectorEncoder",
        Fields.NUMCUSTOMPURPOSES.value to "IntEncoder",
        Fields.PUBLISHERCUSTOMCONSENTS.value to "FixedVectorEncoder",
        Fields.PUBLISHERCUSTOMLEGITIMATEINTERESTS.value to "FixedVectorEncoder",
        Fields.VENDORSALLOWED.value to "VendorVectorEncoder",
        Fields.VENDORSDISCLOSED.value to "VendorVectorEncoder"
    )

    /**
     * Returns null for a name that is not in the map, such as any BitLengthProperties key.
     */
    operator fun get(field: String): String? = encoders[field]
}
