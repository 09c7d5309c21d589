/*
 * Load states of the consent module, each carrying its lowercase text.
 */
package com.inmobi.cmp.core.cmpapi.status

enum class CmpStatus(val value: String) {
    STUB("stub"),
    LOADING("loading"),
    LOADED("loaded"),
    ERROR("error")
}
