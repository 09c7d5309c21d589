/*
 * Visible shows the view; otherwise it becomes GONE and takes no layout space.
 */
package com.inmobi.cmp.presentation.util

import android.view.View

internal fun View.setVisibility(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
