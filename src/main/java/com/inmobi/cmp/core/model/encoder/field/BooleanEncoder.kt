/*
 * One bit per flag; decode reads anything but "1" as false.
 */
package com.inmobi.cmp.core.model.encoder.field

object BooleanEncoder {
    fun encode(value: Boolean): String = if (value) "1" else "0"

    fun decode(bit: String): Boolean = bit == "1"
}
