/*
 * Handles a dialog button click, with the behaviour chosen by a mode number fixed at construction;
 * only mode 1 uses the target object.
 */
package app.form;

import android.content.DialogInterface;
import android.content.Intent;

import studio.selravan.gformtools.BrowserActivity;
import studio.selravan.gformtools.PreFillFormActivity;

/**
 * Mode 0 just dismisses the dialog. Mode 1 opens the URL field in BrowserActivity under
 * "url_link".
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int mode;
    /**
     * Must be a PreFillFormActivity when mode is 1, or the cast in onClick throws
     * ClassCastException.
     */
    public final Object target;

    public DialogButtonListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any mode other than 0 or 1 leaves the dialog as it is.
        switch (mode) {
            case 0:
                dialog.dismiss();
                break;
            case 1: {
                PreFillFormActivity activity = (PreFillFormActivity) target;
                // The URL text is read when the button is clicked, not when the listener is built.
                activity.startActivity(new Intent(activity, BrowserActivity.class)
                        .putExtra("url_link", activity.urlInput.getText().toString()));
                break;
            }
        }
    }
}
