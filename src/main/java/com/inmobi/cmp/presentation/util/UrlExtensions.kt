/*
 * Starts a view intent for an address from a fragment. If no app can handle it, the
 * ActivityNotFoundException is caught and logged, so the tap just has no effect.
 */
package com.inmobi.cmp.presentation.util

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.fragment.app.Fragment

/**
 * Opens a link of the consent screens in the app that handles it; an empty link does nothing.
 */
internal fun Fragment.openUrl(url: String) {
    if (url.isEmpty()) return
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
        Log.e("ConsentLink", "No app opens $url", e)
    }
}
