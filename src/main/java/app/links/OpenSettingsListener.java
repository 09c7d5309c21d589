/*
 * Reads its Context from the helper's context field at click time, so that field must then hold a
 * Context, or the cast throws ClassCastException. The Settings screen is started before the dialog
 * is dismissed.
 */
package app.links;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import studio.selravan.gformtools.SettingsActivity;

/**
 * "Yes" in the select-browser dialog: opens Settings, where the browser that opens forms
 * is chosen.
 */
public final class OpenSettingsListener implements DialogInterface.OnClickListener {
    public final AppLinkHelper helper;

    public OpenSettingsListener(AppLinkHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Context context = (Context) helper.context;
        context.startActivity(new Intent(context, SettingsActivity.class));
        dialog.dismiss();
    }
}
