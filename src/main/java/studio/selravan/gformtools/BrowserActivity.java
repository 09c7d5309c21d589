/*
 * Hosts a WebView with its own navigation controls. onCreate stores the views in Binding and sets
 * up the WebView with a plain WebViewClient and a ProgressChromeClient given this activity. It
 * then wires the URL bar to a UrlBarActionListener and the buttons to the WebView's history. The
 * back key walks the page history before it leaves the screen.
 */
package studio.selravan.gformtools;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;

import app.core.LocaleActivity;
import app.form.ProgressChromeClient;
import app.form.UrlBarActionListener;

/** The in-app browser: URL bar, progress bar, back, forward and reload/stop. */
public class BrowserActivity extends LocaleActivity {
    /** The screen's views, typed as their users cast them. */
    public static final class Binding {
        public Object progressBar;
        public Object reloadButton;
        public Object forwardButton;
        public Object backButton;
        public Object urlInput;
        public Object webView;
    }

    /**
     * Filled in onCreate; until then every field is null, and each use casts the Object to the
     * view type it needs.
     */
    public final Binding binding = new Binding();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        binding.progressBar = findViewById(R.id.browserProgressBar);
        binding.reloadButton = findViewById(R.id.browserReloadButton);
        binding.forwardButton = findViewById(R.id.browserForwardButton);
        binding.backButton = findViewById(R.id.browserBackButton);
        binding.urlInput = findViewById(R.id.browserUrlInput);
        final WebView webView = findViewById(R.id.browserWebView);
        binding.webView = webView;
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps clicked links loading inside this WebView rather than
        // opening another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient(this));
        ((EditText) binding.urlInput).setOnEditorActionListener(new UrlBarActionListener(this));
        ((ImageView) binding.backButton).setOnClickListener(v -> webView.goBack());
        ((ImageView) binding.forwardButton).setOnClickListener(v -> webView.goForward());
        // While a page loads the button shows "stop" (ic_close); once loaded it shows reload.
        ((ImageView) binding.reloadButton).setOnClickListener(v -> {
            // Progress runs from 0 to 100: at 40 a tap stops the load, and at 100 it reloads the
            // page.
            if (webView.getProgress() < 100) {
                webView.stopLoading();
            } else {
                webView.reload();
            }
        });
        // Without a url_link extra, nothing is loaded and the bar stays empty; otherwise the
        // address is shown in the bar and loaded.
        String url = getIntent().getStringExtra("url_link");
        if (url != null) {
            ((EditText) binding.urlInput).setText(url);
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        WebView webView = (WebView) binding.webView;
        // Back first goes through the page history; only when there is none does the default
        // handling leave the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
