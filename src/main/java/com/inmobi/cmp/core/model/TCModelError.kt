/*
 * Throwable reporting an invalid field value, its field name and optional detail.
 */
package com.inmobi.cmp.core.model

data class TCModelError(val fieldName: String, val fieldValue: String, val msg: String = "") :
    Throwable("invalid value $fieldValue passed for $fieldName $msg")
