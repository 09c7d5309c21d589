/*
 * Only English is defined, so EN is the sole language code available.
 */
package com.inmobi.cmp.core.model.gvl

/**
 * The languages the vendor list's texts are taken in; value is the code the list files use.
 */
enum class ConsentLanguages(val value: String) {
    EN("en")
}
