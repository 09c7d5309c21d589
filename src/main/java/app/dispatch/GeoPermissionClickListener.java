/*
 * Dialog button listener for a web page's geolocation permission prompt. It keeps the WebView
 * permission callback and a string. On click it passes them, with the dialog and the pressed
 * button, to la_2.h.a in mode 0 or to la_2.h.b otherwise.
 */
package app.dispatch;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.la_2;

public final class GeoPermissionClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final GeolocationPermissions.Callback callback;
    public final String text;

    public GeoPermissionClickListener(GeolocationPermissions.Callback callback, String text, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            // The handler receives the callback itself, so answering the page's permission request
            // is left to la_2.h.
            case 0: la_2.h.a(callback, text, dialog, which);  break;
            default: la_2.h.b(callback, text, dialog, which); break;
        }
    }
}
