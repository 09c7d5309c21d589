/*
 * Menu-item handler that starts PreFillFormActivity from MainActivity.
 */
package app.form;

import android.content.Intent;
import android.view.MenuItem;

import studio.selravan.gformtools.MainActivity;
import studio.selravan.gformtools.PreFillFormActivity;

public final class OpenFormListener implements MenuItem.OnMenuItemClickListener {
    public final MainActivity activity;

    public OpenFormListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        activity.startActivity(new Intent(activity, PreFillFormActivity.class));
        // Returning true marks the click as consumed, so the menu does not pass it on further.
        return true;
    }
}
