/*
 * Lists three-letter country codes and checks whether a given code is one of them, ignoring case
 * on the input side.
 */
package com.inmobi.cmp.core.model.geo

enum class EUCountries(val value: String) {
    BEL("BEL"),
    GRC("GRC"),
    LTU("LTU"),
    PRT("PRT"),
    BGR("BGR"),
    ESP("ESP"),
    LUX("LUX"),
    ROU("ROU"),
    CZE("CZE"),
    FRA("FRA"),
    HUN("HUN"),
    SVN("SVN"),
    DNK("DNK"),
    HRV("HRV"),
    MLT("MLT"),
    SVK("SVK"),
    DEU("DEU"),
    ITA("ITA"),
    NLD("NLD"),
    FIN("FIN"),
    EST("EST"),
    CYP("CYP"),
    AUT("AUT"),
    SWE("SWE"),
    IRL("IRL"),
    LVA("LVA"),
    POL("POL"),
    GBR("GBR");

    companion object {
        /**
         * Uppercases the input before comparing, so "fra" matches FRA. A null country gives null,
         * which never equals a value, so the result is false.
         */
        fun isEUCountry(country: String?): Boolean {
            return values().any { it.value == country?.uppercase() }
        }
    }
}
