package com.vungle.ads;

import studio.selravan.gformtools.PreFillFormActivity;

/**
 * The form loader's first half (kind 6): loads the form's address in the screen's WebView, on the
 * UI thread. The page's HTML comes back through FormWebViewClient and JsBridge.
 */
public final class e1_2 implements Runnable {
    public final int kind;
    public final PreFillFormActivity activity;
    public final String url;

    public e1_2(int kind, PreFillFormActivity activity, String url) {
        this.kind = kind;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> activity.webView.loadUrl(url));
    }
}
