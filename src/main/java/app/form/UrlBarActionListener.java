package app.form;

import android.net.Uri;
import android.util.Patterns;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

import studio.selravan.gformtools.BrowserActivity;

public final class UrlBarActionListener implements TextView.OnEditorActionListener {
    public final BrowserActivity activity;

    public UrlBarActionListener(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        URL url;
        BrowserActivity browserActivity = this.activity;
        String trim = ((EditText) browserActivity.binding.urlInput).getText().toString().trim();
        if (trim.startsWith("content://")) {
            String str = trim;
            ((EditText) browserActivity.binding.urlInput).clearFocus();
            ((EditText) browserActivity.binding.urlInput).setText(str);
            ((WebView) browserActivity.binding.webView).loadUrl(str);
            return false;
        }
        if (Patterns.WEB_URL.matcher(trim).matches() || trim.startsWith("http://") || trim.startsWith("https://") || trim.startsWith("file://")) {
            if (!trim.startsWith("http") && !trim.startsWith("file://")) {
                trim = "https://".concat(trim);
            }
            try {
                url = new URL(trim);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                url = null;
            }
            try {
                // The URL is rebuilt from its parts through Uri.Builder, which encodes them, and
                // the result is decoded as UTF-8 into readable text. If new URL failed, every part
                // is null.
                trim = URLDecoder.decode(new Uri.Builder().scheme(url == null ? null : url.getProtocol()).authority(url == null ? null : url.getAuthority()).path(url == null ? null : url.getPath()).query(url == null ? null : url.getQuery()).fragment(url != null ? url.getRef() : null).build().toString(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                trim = "";
            }
        } else if (trim.isEmpty()) {
            // Empty input loads an empty string.
            trim = "";
        } else {
            String query;
            try {
                query = URLEncoder.encode(trim, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                query = "";
            }
            trim = "https://www.google.com/search?q=" + query;
        }
        String str2 = trim;
        ((EditText) browserActivity.binding.urlInput).clearFocus();
        ((EditText) browserActivity.binding.urlInput).setText(str2);
        ((WebView) browserActivity.binding.webView).loadUrl(str2);
        return false;
    }
}
