/*
 * Holds a standard retention number and per-id numbers for purposes and special purposes.
 */
package com.inmobi.cmp.core.model.gvl

class DataRetention(
    val stdRetention: Int,
    val purposes: Map<String, Int>,
    val specialPurposes: Map<String, Int>
)
