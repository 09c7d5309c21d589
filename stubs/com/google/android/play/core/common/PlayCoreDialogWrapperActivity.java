/*
 * Stand-in for Play Core's PlayCoreDialogWrapperActivity (Play Core is not served here). There is
 * no review dialog, so the review stand-in never starts it.
 */
package com.google.android.play.core.common;

import android.app.Activity;

public final class PlayCoreDialogWrapperActivity extends Activity {
}
