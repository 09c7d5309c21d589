/*
 * Three location names, each value spelled exactly like its constant.
 */
package com.inmobi.cmp.core.model

/**
 * Locations as the portal config and the geo lookup name them (ISO-3 for countries).
 */
enum class Country(val value: String) {
    WORLDWIDE("WORLDWIDE"),
    EEA("EEA"),
    USA("USA")
}
