/*
 * Lets purposes and features share the two mutable legal texts a screen shows.
 */
package com.inmobi.cmp.core.model.gvl

/**
 * The legal texts a purpose or feature shows.
 */
interface LegalContent {
    var description: String
    var illustrations: String
}
