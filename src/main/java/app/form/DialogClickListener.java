package app.form;

import android.content.DialogInterface;

import com.google.android.material.tabs.TabLayout;

import studio.selravan.gformtools.MainActivity;

/**
 * Action 1 leaves the dialog untouched. Action 0 and every other value dismiss it.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;

    public DialogClickListener(int i) {
        this.action = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                TabLayout tabLayout = MainActivity.tabLayout;
                dialogInterface.dismiss();
                break;
            case 1:
                TabLayout tabLayout2 = MainActivity.tabLayout;
                break;
            default:
                dialogInterface.dismiss();
                break;
        }
    }
}
