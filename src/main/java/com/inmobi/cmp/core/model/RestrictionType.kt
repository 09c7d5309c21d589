/*
 * Restriction kinds with their numeric codes; map turns a code back into its kind, and any code
 * other than 1 or 2 gives NOT_ALLOWED.
 */
package com.inmobi.cmp.core.model

enum class RestrictionType(val  value: Int) {
    NOT_ALLOWED (0),
    REQUIRE_CONSENT(1),
    REQUIRE_LI(2);

    companion object {
        fun map(value: Int): RestrictionType =
            when (value) {
                1 -> REQUIRE_CONSENT
                2 -> REQUIRE_LI
                else -> NOT_ALLOWED
            }
    }
}
