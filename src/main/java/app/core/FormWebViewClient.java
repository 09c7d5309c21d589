/*
 * Holds no state. After every finished load it runs one script and ignores the script's return
 * value (the callback is null), because the HTML comes back through the bridge call instead.
 */
package app.core;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hands each loaded page's HTML to the page bridge: when a page finishes, a script passes the
 * whole document to window.HtmlViewer.showHTML (the name JsBridge is registered under).
 */
public final class FormWebViewClient extends WebViewClient {

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.evaluateJavascript("window.HtmlViewer.showHTML(document.documentElement.outerHTML);", null);
    }
}
