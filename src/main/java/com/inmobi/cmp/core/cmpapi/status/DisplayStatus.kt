/*
 * Whether the consent screens are visible, hidden or disabled, as lowercase text.
 */
package com.inmobi.cmp.core.cmpapi.status

enum class DisplayStatus(val value: String) {
    VISIBLE("visible"),
    HIDDEN("hidden"),
    DISABLED("disabled")
}
