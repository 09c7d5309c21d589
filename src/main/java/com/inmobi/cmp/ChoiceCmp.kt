package com.inmobi.cmp

import android.app.Activity

/** The consent module's entry point: the screens the app opens from its drawer. */
object ChoiceCmp {
    @JvmStatic
    fun forceDisplayUI(activity: Activity) {
    }

    @JvmStatic
    fun showCCPAScreen(activity: Activity) {
    }
}
