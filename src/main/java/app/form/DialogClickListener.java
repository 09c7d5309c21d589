/*
 * Handles a dialog button press based on its action code: action 1 leaves the dialog open, while 0
 * and every other value dismiss it.
 */
package app.form;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;

    public DialogClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                dialogInterface.dismiss();
                break;
            case 1:
                break;
            default:
                dialogInterface.dismiss();
                break;
        }
    }
}
