package com.inmobi.cmp

import android.app.Activity

/**
 * The consent module's entry object: the callback it reports to, and the screens the app opens
 * from its drawer.
 */
object ChoiceCmp {
    @JvmStatic
    var callback: ChoiceCmpCallback? = null

    @JvmStatic
    fun forceDisplayUI(activity: Activity) {
    }

    @JvmStatic
    fun showCCPAScreen(activity: Activity) {
    }
}
