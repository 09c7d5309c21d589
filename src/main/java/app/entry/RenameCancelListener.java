/*
 * Holds the one dialog it closes. Calling dismiss still fires any dismiss listener the dialog has.
 */
package app.entry;

import android.app.Dialog;
import android.view.View;

/** The rename dialog's Cancel button: closes the dialog and renames nothing. */
public final class RenameCancelListener implements View.OnClickListener {
    public final Dialog dialog;

    public RenameCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
