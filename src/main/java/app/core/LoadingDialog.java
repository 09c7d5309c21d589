/*
 * Shows only a spinner. With cancelling off, Back and outside taps don't close it, so whoever
 * shows it must dismiss it.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** The progress dialog shown while a form loads; it can't be dismissed by the user. */
public final class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
