/*
 * Handles a click for one fixed string: type 0 copies it to the clipboard through the activity's
 * share helper, and any other type opens it as a link.
 */
package app.form;

import android.view.View;

import studio.selravan.gformtools.PreFillFormActivity;

public final class FillClickListener implements View.OnClickListener {
    public final int type;
    public final PreFillFormActivity activity;
    public final String text;

    public FillClickListener(PreFillFormActivity activity, String text, int type) {
        this.type = type;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                activity.shareHelper.copyToClipboard(text);
                break;
            // Any non-zero type, negatives included, takes this branch.
            default:
                activity.shareHelper.openLink(text);
                break;
        }
    }
}
