package com.inmobi.cmp

/**
 * The consent module's entry object.
 */
object ChoiceCmp {
    @JvmStatic
    var callback: ChoiceCmpCallback? = null
}
