/*
 * Mirrors WebView loading progress into BrowserActivity's toolbar, which covers the progress bar,
 * the reload or stop icon, the back and forward buttons and the URL field. The WebView calls it on
 * each progress change, and it treats 100 as a finished load.
 */
package app.form;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import studio.selravan.gformtools.BrowserActivity;
import studio.selravan.gformtools.R;

public final class ProgressChromeClient extends WebChromeClient {
    public final BrowserActivity activity;

    public ProgressChromeClient(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override
    public final void onProgressChanged(WebView webView, int i) {
        BrowserActivity browserActivity = this.activity;
        // At 100 the bar is hidden (8 is View.GONE), the button shows refresh, and each navigation
        // button is enabled only when history can go that way and is dimmed to half alpha
        // otherwise. Below 100 the bar is shown (0 is VISIBLE) and the button shows close.
        if (i == 100) {
            ((ProgressBar) browserActivity.binding.progressBar).setVisibility(8);
            ((ImageView) browserActivity.binding.reloadButton).setImageResource(R.drawable.ic_refresh);
            ((ImageView) browserActivity.binding.forwardButton).setEnabled(webView.canGoForward());
            ((ImageView) browserActivity.binding.backButton).setEnabled(webView.canGoBack());
            ((ImageView) browserActivity.binding.forwardButton).setAlpha(webView.canGoForward() ? 1.0f : 0.5f);
            ((ImageView) browserActivity.binding.backButton).setAlpha(webView.canGoBack() ? 1.0f : 0.5f);
        } else {
            ((ProgressBar) browserActivity.binding.progressBar).setVisibility(0);
            ((ImageView) browserActivity.binding.reloadButton).setImageResource(R.drawable.ic_close);
        }
        ((ProgressBar) browserActivity.binding.progressBar).setProgress(i);
        ((EditText) browserActivity.binding.urlInput).setText(webView.getUrl());
        // The URL field is refreshed on every call, including partial progress, so it follows
        // redirects while the page loads.
        super.onProgressChanged(webView, i);
    }
}
