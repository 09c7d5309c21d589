/*
 * Treats every editor action the same, ignoring actionId and event. It returns true so that the
 * default action, such as moving focus to the next field, does not also run.
 */
package app.entry;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * The form rows' keyboard action: the action key closes the keyboard and leaves the field.
 */
public final class KeyboardDoneListener implements TextView.OnEditorActionListener {
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        InputMethodManager keyboard = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
        view.clearFocus();
        return true;
    }
}
