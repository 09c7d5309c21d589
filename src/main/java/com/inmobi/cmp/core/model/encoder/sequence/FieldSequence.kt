/*
 * Static field-order tables for encoding TC strings, one per version: each map is keyed by a
 * segment's value, and each array lists that segment's field names in the order they appear in the
 * string. Moving a name within an array moves that field within the encoded segment. Nothing here
 * changes at run time.
 */
package com.inmobi.cmp.core.model.encoder.sequence

import com.inmobi.cmp.core.model.Fields
import com.inmobi.cmp.core.model.Segment

/**
 * The fields of each segment in string order, for TC string versions one and two.
 */
object FieldSequence {
    /**
     * Version one keys only the core segment. Its core has no policy version, special features,
     * legitimate interests, publisher country or restriction fields.
     */
    val one: Map<String, Array<String>> = mapOf(
        Segment.CORE.value to arrayOf(
            Fields.VERSION.value,
            Fields.CREATED.value,
            Fields.LASTUPDATED.value,
            Fields.CMPID.value,
            Fields.CMPVERSION.value,
            Fields.CONSENTSCREEN.value,
            Fields.CONSENTLANGUAGE.value,
            Fields.VENDORLISTVERSION.value,
            Fields.PURPOSECONSENTS.value,
            Fields.VENDORCONSENTS.value
        )
    )

    /**
     * Version two keys four segments. The vendors-allowed and vendors-disclosed segments each hold
     * one field.
     */
    val two: Map<String, Array<String>> = mapOf(
        Segment.CORE.value to arrayOf(
            Fields.VERSION.value,
            Fields.CREATED.value,
            Fields.LASTUPDATED.value,
            Fields.CMPID.value,
            Fields.CMPVERSION.value,
            Fields.CONSENTSCREEN.value,
            Fields.CONSENTLANGUAGE.value,
            Fields.VENDORLISTVERSION.value,
            Fields.POLICYVERSION.value,
            Fields.ISSERVICESPECIFIC.value,
            Fields.USENONSTANDARDSTACKS.value,
            Fields.SPECIALFEATUREOPTIONS.value,
            Fields.PURPOSECONSENTS.value,
            Fields.PURPOSELEGITIMATEINTERESTS.value,
            Fields.PURPOSEONETREATMENT.value,
            Fields.PUBLISHERCOUNTRYCODE.value,
            Fields.VENDORCONSENTS.value,
            Fields.VENDORLEGITIMATEINTERESTS.value,
            Fields.PUBLISHERRESTRICTIONS.value
        ),
        Segment.PUBLISHER_TC.value to arrayOf(
            Fields.PUBLISHERCONSENTS.value,
            Fields.PUBLISHERLEGITIMATEINTERESTS.value,
            Fields.NUMCUSTOMPURPOSES.value,
            Fields.PUBLISHERCUSTOMCONSENTS.value,
            Fields.PUBLISHERCUSTOMLEGITIMATEINTERESTS.value
        ),
        Segment.VENDORS_ALLOWED.value to arrayOf(Fields.VENDORSALLOWED.value),
        Segment.VENDORS_DISCLOSED.value to arrayOf(Fields.VENDORSDISCLOSED.value)
    )
}
