/*
 * Wraps a single Snackbar. The only way in is make, because the constructor is private. setAction
 * returns the helper so calls can chain, as in make, then setAction, then show. applyStyle returns
 * nothing, so it must be a separate call on the helper.
 */
package app.snackbar;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

/** Material's Snackbar with the app's styling step. */
public final class SnackbarHelper {
    public final Snackbar snackbar;
    public final Context context;

    private SnackbarHelper(Snackbar snackbar) {
        this.snackbar = snackbar;
        this.context = snackbar.getContext();
    }

    public static SnackbarHelper make(View view, CharSequence text, int duration) {
        return new SnackbarHelper(Snackbar.make(view, text, duration));
    }

    /** The app's style: up to three lines of text and a bright action on the dark bar. */
    public void applyStyle() {
        // Finds the text view inside Material's own snackbar layout by its id.
        TextView text = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        text.setMaxLines(3);
        // Only the action text is recoloured; the bar's background is left as Material draws it.
        snackbar.setActionTextColor(Color.YELLOW);
    }

    public SnackbarHelper setAction(CharSequence text, View.OnClickListener listener) {
        snackbar.setAction(text, listener);
        return this;
    }

    public void show() {
        snackbar.show();
    }
}
