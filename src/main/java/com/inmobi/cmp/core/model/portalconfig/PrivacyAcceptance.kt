/*
 * Converts between the Y, N and - characters of the US privacy string and enum constants, from a
 * string or from a boolean.
 */
package com.inmobi.cmp.core.model.portalconfig

/**
 * One flag of the US privacy string.
 */
enum class PrivacyAcceptance(val value: String) {
    YES("Y"),
    NO("N"),
    NOT_APPLICABLE("-");

    companion object {
        /**
         * Anything other than "Y" or "N", null included, is NOT_APPLICABLE.
         */
        fun fromValue(value: String?): PrivacyAcceptance = values().firstOrNull { it.value == value } ?: NOT_APPLICABLE

        /**
         * A boolean has no not-applicable case: true gives YES and false gives NO.
         */
        fun fromValue(value: Boolean): PrivacyAcceptance = if (value) YES else NO
    }
}
