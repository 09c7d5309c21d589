/*
 * Events that API listeners receive, each with its compact lowercase text.
 */
package com.inmobi.cmp.core.cmpapi.status

enum class EventStatus(val value: String) {
    TC_LOADED("tcloaded"),
    CMP_UI_SHOWN("cmpuishown"),
    USER_ACTION_COMPLETE("useractioncomplete")
}
