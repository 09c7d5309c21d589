/*
 * Groups integer ids into three mutable sets, legInt, consent and flexible, each empty by default.
 */
package com.inmobi.cmp.core.model.gvl

data class PurposeVendor(val legInt: MutableSet<Int> = mutableSetOf(), val consent: MutableSet<Int> = mutableSetOf(), val flexible: MutableSet<Int> = mutableSetOf())
