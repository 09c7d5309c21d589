/*
 * Dialog button listener for a JavaScript dialog raised by a web page. It keeps the JsResult and,
 * on click, passes it with the dialog and button to la_2.h.a, la_2.h.b or la_2.h.c for mode 0,
 * mode 1 or any other value.
 */
package app.dispatch;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.inmobi.media.la_2;

public final class ResultClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    /**
     * The page's script waits until this result is confirmed or cancelled.
     */
    public final JsResult result;

    public ResultClickListener(JsResult result, int mode) {
        this.mode = mode;
        this.result = result;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: la_2.h.a(result, dialog, which);  break;
            case 1: la_2.h.b(result, dialog, which); break;
            default: la_2.h.c(result, dialog, which);     break;
        }
    }
}
