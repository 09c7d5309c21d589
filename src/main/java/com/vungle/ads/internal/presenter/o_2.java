package com.vungle.ads.internal.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import app.links.AppLinkHelper;
import studio.selravan.gformtools.SettingsActivity;

/**
 * "Yes" in the select-browser dialog (kind 2): opens Settings, where the browser that opens forms
 * is chosen.
 */
public final class o_2 implements DialogInterface.OnClickListener {
    public final AppLinkHelper helper;
    public final int kind;

    public o_2(AppLinkHelper helper, int kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Context context = (Context) helper.context;
        context.startActivity(new Intent(context, SettingsActivity.class));
        dialog.dismiss();
    }
}
