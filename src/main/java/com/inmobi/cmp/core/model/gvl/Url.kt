/*
 * Holds three required strings; with no defaults, each must be supplied at construction.
 */
package com.inmobi.cmp.core.model.gvl

class Url(
    val langId: String,
    val privacy: String,
    val legIntClaim: String,
) {

}
