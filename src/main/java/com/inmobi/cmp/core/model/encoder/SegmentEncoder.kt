/*
 * Converts a TCModel to and from one Base64Url-encoded segment of a consent string by walking the
 * ordered field list picked for the model's version and the segment. decode reads each field from
 * a bit string at a moving cursor and stores it on the model; encode reads each field from the
 * model and appends its bits. Widths come from BitLength, and publisherCustom fields take
 * numCustomPurposes as their width, so that count has to be set on the model before those fields
 * are reached. Non-core segments carry a segment-type prefix that encode writes and decode skips,
 * and encode pads its output to whole bytes.
 */
package com.inmobi.cmp.core.model.encoder

import com.inmobi.cmp.core.model.Fields
import com.inmobi.cmp.core.model.PurposeRestrictionVector
import com.inmobi.cmp.core.model.Segment
import com.inmobi.cmp.core.model.SegmentIDs
import com.inmobi.cmp.core.model.TCModel
import com.inmobi.cmp.core.model.Vector
import com.inmobi.cmp.core.model.encoder.field.BooleanEncoder
import com.inmobi.cmp.core.model.encoder.field.DateEncoder
import com.inmobi.cmp.core.model.encoder.field.FieldEncoderMap
import com.inmobi.cmp.core.model.encoder.field.FixedVectorEncoder
import com.inmobi.cmp.core.model.encoder.field.IntEncoder
import com.inmobi.cmp.core.model.encoder.field.LangEncoder
import com.inmobi.cmp.core.model.encoder.field.PurposeRestrictionVectorEncoder
import com.inmobi.cmp.core.model.encoder.field.VendorVectorEncoder
import com.inmobi.cmp.core.model.encoder.sequence.FieldSequence

/**
 * Holds no instance state; both directions live in the companion object and share the same field
 * sequences and width table.
 */
class SegmentEncoder {
    companion object {
        private val TAG = SegmentEncoder::class.java.name
        /**
         * Width of one byte in bits; encoded output is padded to a multiple of this before
         * Base64Url encoding.
         */
        private const val VALIDATED_LENGTH_NUMBER = 8

        /**
         * Returns Nothing, so a call can stand as a branch of a when expression, as in the field
         * lookup inside encode.
         */
        private fun fail(message: String): Nothing {
            throw EncodingError(message)
        }

        /**
         * True only when the key begins with "publisherCustom"; those keys have no fixed width in
         * BitLength.
         */
        private fun isPublisherCustom(key: String): Boolean = key.indexOf("publisherCustom") == 0

        /**
         * Right-pads with '0' up to the next multiple of 8 bits. For example, 13 bits gives 13 % 8
         * = 5, so 3 zeros are appended, making 16 bits; 16 bits comes back unchanged.
         */
        private fun validateBitField(bitField: String): String = when(bitField.length % VALIDATED_LENGTH_NUMBER) {
            0 -> bitField
            else -> { bitField + "0".repeat(VALIDATED_LENGTH_NUMBER - (bitField.length % VALIDATED_LENGTH_NUMBER)) }
        }

        /**
         * Writes every decoded value into the tcModel passed in and returns that same instance. A
         * segment with no entry in the chosen sequence leaves the model unchanged.
         */
        fun decode(encodedString: String, tcModel: TCModel, segment: Segment): TCModel {
            // The result is handled as a string of bit characters: its length counts bits and
            // substring cuts bit ranges.
            val cBitField = Base64Url.decode(encodedString)
            var startPos = 0

            // Only the core segment carries the version. It is read up front so the field sequence
            // can be chosen by version, and startPos stays at 0, so the field walk still starts at
            // the first bit.
            if (segment === Segment.CORE) {
                tcModel.version = IntEncoder.decode(
                    cBitField.substring(0, BitLength[Fields.VERSION] ?: 0),
                    BitLength[Fields.VERSION] ?: 0
                )
            }

            // Other segments skip their type prefix. They never read a version, so the sequence is
            // chosen from whatever version the model already holds.
            if (segment !== Segment.CORE) {
                startPos += (BitLength[BitLengthProperties.SEGMENT_TYPE.value] ?: 0)
            }

            // Version 1 selects sequence one. Any other value, 2 or otherwise, selects sequence
            // two, whereas encode rejects anything but 1 and 2.
            val fields: Array<String>? = if (tcModel.version == 1) FieldSequence.one[segment.value] else FieldSequence.two[segment.value]
            var newDecode: String
            fields?.forEach { field ->
                val encoder = FieldEncoderMap[field]
                var bitLength: Int? = BitLength[field]
                if (bitLength == null && isPublisherCustom(field))
                    // For example, with numCustomPurposes set to 3, each publisherCustom field
                    // reads 3 bits.
                    bitLength = tcModel.numCustomPurposes
                // A field with a width of zero is skipped without moving startPos. A field with no
                // width has variable length and gets the rest of the bit field.
                if (bitLength == 0)
                    return@forEach
                if (bitLength == null)
                    // For example, with a 40-bit field and startPos 30, the field takes the
                    // remaining 10 bits.
                    bitLength = cBitField.length - startPos
                // Pad the bit field when it is shorter than the field being read
                newDecode = cBitField.padEnd(
                    startPos + bitLength,
                    '0'
                ).substring(startPos, startPos + bitLength)
                // For example, with a 12-bit field, startPos 10 and width 6, padEnd extends it to
                // 16, so newDecode is the 2 real bits followed by 4 zeros.
                when (field) {
                    Fields.VERSION.value -> {
                        tcModel.version = IntEncoder.decode(newDecode, bitLength)
                    }
                    Fields.CREATED.value -> {
                        tcModel.created = DateEncoder.decode(newDecode, bitLength)
                    }
                    Fields.LASTUPDATED.value -> {
                        tcModel.updated = DateEncoder.decode(newDecode, bitLength)
                    }
                    Fields.CMPID.value -> {
                        tcModel.cmpId = IntEncoder.decode(newDecode, bitLength)
                    }
                    Fields.CMPVERSION.value -> {
                        tcModel.cmpVersion = IntEncoder.decode(newDecode, bitLength)
                    }
                    Fields.CONSENTSCREEN.value -> {
                        tcModel.consentScreen = IntEncoder.decode(newDecode, bitLength)
                    }
                    Fields.CONSENTLANGUAGE.value -> {
                        tcModel.consentLanguage = LangEncoder.decode(newDecode, bitLength)
                    }
                    Fields.VENDORLISTVERSION.value -> {
                        tcModel.vendorListVersion = IntEncoder.decode(newDecode, bitLength)
                    }
                    Fields.POLICYVERSION.value -> {
                        tcModel.policyVersion = IntEncoder.decode(newDecode, bitLength)
                    }
                    Fields.ISSERVICESPECIFIC.value -> {
                        tcModel.isServiceSpecific = BooleanEncoder.decode(newDecode)
                    }
                    Fields.USENONSTANDARDSTACKS.value -> {
                        tcModel.useNonStandardStacks = BooleanEncoder.decode(newDecode)
                    }
                    Fields.SPECIALFEATUREOPTIONS.value -> {
                        tcModel.specialFeatureOptions = FixedVectorEncoder.decode(newDecode, bitLength)
                    }
                    Fields.PURPOSECONSENTS.value -> {
                        tcModel.purposeConsents = FixedVectorEncoder.decode(newDecode, bitLength)
                    }
                    Fields.PURPOSELEGITIMATEINTERESTS.value -> {
                        tcModel.purposeLegitimateInterests = FixedVectorEncoder.decode(newDecode, bitLength)
                    }
                    Fields.PURPOSEONETREATMENT.value -> {
                        tcModel.purposeOneTreatment = BooleanEncoder.decode(newDecode)
                    }
                    Fields.PUBLISHERCOUNTRYCODE.value -> {
                        tcModel.publisherCountryCode = LangEncoder.decode(newDecode, bitLength)
                    }
                    Fields.VENDORCONSENTS.value -> {
                        // The vendor vector length is only known after decoding, so the decoder
                        // gets everything from startPos to the end. The bitLength it reports then
                        // replaces the width used to advance the cursor.
                        newDecode = cBitField.substring(startPos)
                        tcModel.vendorConsents = VendorVectorEncoder.decode(newDecode)
                        bitLength = tcModel.vendorConsents.bitLength
                    }
                    Fields.VENDORLEGITIMATEINTERESTS.value -> {
                        newDecode = cBitField.substring(startPos)
                        tcModel.vendorLegitimateInterests = VendorVectorEncoder.decode(newDecode)
                        bitLength = tcModel.vendorLegitimateInterests.bitLength
                    }
                    Fields.PUBLISHERRESTRICTIONS.value -> {
                        // Gets the slice cut above, but the cursor advances by the decoded
                        // vector's own bitLength rather than the slice width.
                        tcModel.publisherRestrictions = PurposeRestrictionVectorEncoder.decode(newDecode)
                        bitLength = tcModel.publisherRestrictions.bitLength
                    }
                    Fields.PUBLISHERCONSENTS.value -> {
                        tcModel.publisherConsents = FixedVectorEncoder.decode(newDecode, bitLength)
                    }
                    Fields.PUBLISHERLEGITIMATEINTERESTS.value -> {
                        tcModel.publisherLegitimateInterests = FixedVectorEncoder.decode(newDecode, bitLength)
                    }
                    Fields.NUMCUSTOMPURPOSES.value -> {
                        tcModel.numCustomPurposes = IntEncoder.decode(newDecode, bitLength)
                    }
                    Fields.PUBLISHERCUSTOMCONSENTS.value -> {
                        tcModel.publisherCustomConsents = FixedVectorEncoder.decode(newDecode, bitLength)
                    }
                    Fields.PUBLISHERCUSTOMLEGITIMATEINTERESTS.value -> {
                        tcModel.publisherCustomLegitimateInterests = FixedVectorEncoder.decode(newDecode, bitLength)
                    }
                    Fields.VENDORSALLOWED.value -> {
                        // Like the other vendor vectors, the decoded bitLength decides how far the
                        // cursor moves. Here the decoder gets the cut slice, not the whole tail.
                        tcModel.vendorsAllowed = VendorVectorEncoder.decode(newDecode)
                        bitLength = tcModel.vendorsAllowed.bitLength
                    }
                    Fields.VENDORSDISCLOSED.value -> {
                        tcModel.vendorsDisclosed = VendorVectorEncoder.decode(newDecode)
                        bitLength = tcModel.vendorsDisclosed.bitLength
                    }
                    else -> fail("$TAG: Unable to find: $field field on TCModel, segment")
                }
                // Every decoded field moves the cursor by its width; the variable-length fields move
                // it by their decoded length.
                startPos += bitLength
            }
            // Field values end up on the model in sequence order, and a later field with the same
            // name overwrites an earlier one.
            return tcModel
        }

        /**
         * Builds the segment's bit string field by field in sequence order, then pads it and
         * Base64Url-encodes it.
         */
        fun encode(tcModel: TCModel, segment: Segment): String {
            var cBitField: String? = ""
            var fields: Array<String>? = null
            // Only versions 1 and 2 have field sequences here; any other version throws
            // EncodingError before any bits are built.
            when (tcModel.version) {
                1 -> fields = FieldSequence.one[segment.value]
                2 -> fields = FieldSequence.two[segment.value]
                else -> fail("$TAG: Unable to encode version: ${tcModel.version}, segment: $segment")
            }
            // The core segment has no prefix. Every other segment starts with its ID from
            // SegmentIDs.KEY_TO_ID, written at the SEGMENT_TYPE width.
            if (segment !== Segment.CORE) {
                cBitField = SegmentIDs.KEY_TO_ID[segment]?.let {
                    IntEncoder.encode(
                        it,
                        BitLength[BitLengthProperties.SEGMENT_TYPE] ?: 0
                    )
                }.toString()
            }
            fields?.forEach { field ->
                val fieldValue = when(field) {
                    Fields.VERSION.value -> tcModel.version
                    Fields.CREATED.value -> tcModel.created
                    Fields.LASTUPDATED.value -> tcModel.updated
                    Fields.CMPID.value -> tcModel.cmpId
                    Fields.CMPVERSION.value -> tcModel.cmpVersion
                    Fields.CONSENTSCREEN.value -> tcModel.consentScreen
                    Fields.CONSENTLANGUAGE.value -> tcModel.consentLanguage
                    Fields.VENDORLISTVERSION.value -> tcModel.vendorListVersion
                    Fields.POLICYVERSION.value -> tcModel.policyVersion
                    Fields.ISSERVICESPECIFIC.value -> tcModel.isServiceSpecific
                    Fields.USENONSTANDARDSTACKS.value -> tcModel.useNonStandardStacks
                    Fields.SPECIALFEATUREOPTIONS.value -> tcModel.specialFeatureOptions
                    Fields.PURPOSECONSENTS.value -> tcModel.purposeConsents
                    Fields.PURPOSELEGITIMATEINTERESTS.value -> tcModel.purposeLegitimateInterests
                    Fields.PURPOSEONETREATMENT.value -> tcModel.purposeOneTreatment
                    Fields.PUBLISHERCOUNTRYCODE.value -> tcModel.publisherCountryCode
                    Fields.VENDORCONSENTS.value -> tcModel.vendorConsents
                    Fields.VENDORLEGITIMATEINTERESTS.value -> tcModel.vendorLegitimateInterests
                    Fields.PUBLISHERRESTRICTIONS.value -> tcModel.publisherRestrictions
                    Fields.PUBLISHERCONSENTS.value -> tcModel.publisherConsents
                    Fields.PUBLISHERLEGITIMATEINTERESTS.value -> tcModel.publisherLegitimateInterests
                    Fields.NUMCUSTOMPURPOSES.value -> tcModel.numCustomPurposes
                    Fields.PUBLISHERCUSTOMCONSENTS.value -> tcModel.publisherCustomConsents
                    Fields.PUBLISHERCUSTOMLEGITIMATEINTERESTS.value -> tcModel.publisherCustomLegitimateInterests
                    Fields.VENDORSALLOWED.value -> tcModel.vendorsAllowed
                    Fields.VENDORSDISCLOSED.value -> tcModel.vendorsDisclosed
                    else -> fail("$TAG: Unable to find: $field field on TCModel")
                }

                // The encoder name picks how the value is written. Int, Date, Lang and FixedVector
                // encoders get a width from BitLength or numCustomPurposes.
                // PurposeRestrictionVector, Boolean and VendorVector encoders are called without a
                // width and set the length themselves. Each branch casts the value to the type its
                // encoder takes.
                val encoder: String? = FieldEncoderMap[field]
                var bitLength: Int? = BitLength[field]
                if (bitLength == null && isPublisherCustom(field))
                    // Matches decode, so a custom vector written with numCustomPurposes bits is
                    // read back with the same width.
                    bitLength = tcModel.numCustomPurposes
                // Each encoded field is appended after what has been built so far.
                when(encoder) {
                    "IntEncoder" -> cBitField = cBitField + bitLength?.let { IntEncoder.encode(fieldValue as Int, it) }
                    "DateEncoder" -> cBitField = cBitField + bitLength?.let { DateEncoder.encode(fieldValue as Long, it) }
                    "LangEncoder" -> cBitField = cBitField + bitLength?.let { LangEncoder.encode(fieldValue as String, it) }
                    "FixedVectorEncoder" -> cBitField = cBitField + bitLength?.let { FixedVectorEncoder.encode(fieldValue as Vector, it) }
                    "PurposeRestrictionVectorEncoder" -> cBitField = cBitField + PurposeRestrictionVectorEncoder.encode(fieldValue as PurposeRestrictionVector)
                    "BooleanEncoder" -> cBitField = cBitField + BooleanEncoder.encode(fieldValue as Boolean)
                    "VendorVectorEncoder" -> cBitField = cBitField + VendorVectorEncoder.encode(fieldValue as Vector)
                    else -> {
                        // Thrown when a field's encoder name is absent or has no branch here. Bits
                        // already built for the segment are discarded.
                        fail("$TAG: Error encoding $segment->$field")
                    }
                }
            }
            // Padding with zeros is needed so Base64Url always receives a bit string that fills
            // whole bytes.
            return Base64Url.encode(validateBitField(cBitField as String))
        }
    }
}
