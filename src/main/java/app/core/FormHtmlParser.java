/*
 * Carries the fetched HTML and its source address to parseFormHtml, then moves to the UI thread
 * for every view change. The boolean result picks one of three outcomes. On success the rows are
 * shown. On failure, the sign-in dialog appears if the activity reports that the page needs
 * sign-in; otherwise a toast asks for a valid form link.
 */
package app.core;

import androidx.appcompat.app.AlertDialog;

import android.widget.Toast;

import app.form.DialogButtonListener;
import studio.selravan.gformtools.PreFillFormActivity;
import studio.selravan.gformtools.R;

/**
 * The form loader's second half: parses the page's HTML off the UI thread, then on it
 * closes the loading dialog and shows the rows, and the 2nd tutorial once they are laid out; a page
 * that asks for sign-in gets a dialog whose button opens the form in the in-app browser.
 */
public final class FormHtmlParser implements Runnable {
    public final PreFillFormActivity activity;
    public final String html;
    public final String sourceUrl;

    public FormHtmlParser(PreFillFormActivity activity, String html, String sourceUrl) {
        this.activity = activity;
        this.html = html;
        this.sourceUrl = sourceUrl;
    }

    @Override
    public void run() {
        // The result goes into an effectively final local so that the UI-thread lambda can read
        // it.
        boolean parsed = activity.parseFormHtml(sourceUrl, html);
        activity.runOnUiThread(() -> {
            // Dismissed before any branch runs, so the dialog closes on success and on both
            // failure paths.
            activity.loadingDialog.dismiss();
            if (parsed) {
                activity.setupElementList();
                // Posting to the list defers the tutorial until the list's next layout pass has
                // run.
                activity.elementList.post(activity::showTutorial);
            } else if (activity.getRequiresSignIn()) {
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.sign_in_required)
                        .setMessage(R.string.sign_in_required_message)
                        .setPositiveButton(R.string.open_in_browser, new DialogButtonListener(activity, 1))
                        .show();
            } else {
                Toast.makeText(activity, R.string.enter_valid_gform_link, Toast.LENGTH_LONG).show();
            }
        });
    }
}
