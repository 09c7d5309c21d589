package androidx.appcompat.widget;

import android.app.Dialog;
import android.view.View;

import app.entry.SavedFormMenuListener;

/** The rename dialog's Cancel button (kind 2): closes the dialog and renames nothing. */
public final class c_2 implements View.OnClickListener {
    public final int kind;
    public final SavedFormMenuListener owner;
    public final Dialog dialog;

    public c_2(int kind, SavedFormMenuListener owner, Dialog dialog) {
        this.kind = kind;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
