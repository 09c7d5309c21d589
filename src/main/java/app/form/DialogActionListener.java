/*
 * One listener class for two jobs. The mode given at construction fixes how first and second are
 * read on click. Mode 0 stores the pre-fill warning's don't-show-again choice under
 * pref_Hide_Warning_preFill. Every other mode passes the intent to AppLinkHelper.startChooser.
 * Nothing here dismisses the dialog.
 */
package app.form;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;

import app.links.AppLinkHelper;
import studio.selravan.gformtools.PreFillFormActivity;

/**
 * The mode decides how first and second are cast. Mode 0 expects a PreFillFormActivity and a
 * CheckBox. Any other mode expects an AppLinkHelper and an Intent. A mismatched pair throws
 * ClassCastException.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object first;
    public final Object second;

    public DialogActionListener(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                PreFillFormActivity activity = (PreFillFormActivity) first;
                // The box is read at click time, so the state it has when the button is pressed is
                // the state that gets saved.
                CheckBox dontShowAgain = (CheckBox) second;
                // Saves the checkbox state whichever dialog button was pressed.
                activity.prefsHelper.putBoolean("pref_Hide_Warning_preFill", dontShowAgain.isChecked());
                break;
            }
            default: {
                AppLinkHelper helper = (AppLinkHelper) first;
                Intent intent = (Intent) second;
                helper.startChooser(intent);
                break;
            }
        }
    }
}
