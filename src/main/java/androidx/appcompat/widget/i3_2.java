package androidx.appcompat.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.entry.FormElementViewHolder;

/**
 * The form rows' keyboard action (kind 1): the action key closes the keyboard and leaves the field.
 */
public final class i3_2 implements TextView.OnEditorActionListener {
    public final FormElementViewHolder holder;
    public final int kind;

    public i3_2(FormElementViewHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        InputMethodManager keyboard = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
        view.clearFocus();
        return true;
    }
}
