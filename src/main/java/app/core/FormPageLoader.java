/*
 * Only schedules the load. run may be called on any thread, and the WebView call goes through
 * runOnUiThread because WebView methods must run on the UI thread. Nothing here waits for the
 * page.
 */
package app.core;

import studio.selravan.gformtools.PreFillFormActivity;

/**
 * The form loader's first half: loads the form's address in the screen's WebView, on the
 * UI thread. The page's HTML comes back through FormWebViewClient and JsBridge.
 */
public final class FormPageLoader implements Runnable {
    public final PreFillFormActivity activity;
    public final String url;

    public FormPageLoader(PreFillFormActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> activity.webView.loadUrl(url));
    }
}
