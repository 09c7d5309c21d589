/*
 * Shows a fixed consent page in a WebView and passes the stored TC string to the page as a cookie.
 * displayWebView sets the cookie, enables JavaScript and DOM storage, and loads the page. It then
 * installs a client that writes the reprompt key once each page finishes and keeps link
 * navigations inside the same view.
 */
package com.inmobi.cmp.core.model

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.inmobi.cmp.data.storage.SharedStorageKeys
import com.inmobi.cmp.di.ServiceLocator

class WebContentUrl {

    private fun setUpCookies(view: WebView) {
        // The saved TC string becomes the euconsent-v2 cookie value, scoped to the same address
        // the view later loads.
        val cookies = ServiceLocator.storage.getStringPreference(SharedStorageKeys.TC_STRING)
        val url = getUrl()
        // This code is for cookie management.
        CookieManager.getInstance().setCookie(url, "euconsent-v2=${cookies}")
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(view, true)
    }

    private fun setUpLocalStorage(view: WebView) {
        // This code is for local storage management.
        // _cmpRepromptHash will be used to control reprompt.
        // Currently value is '*' for meaning every time.
        view.evaluateJavascript("window.localStorage.setItem('_cmpRepromptHash','*');", null)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun displayWebView(webView: WebView) {
        val url = getUrl()
        // Cookies are set before loadUrl so the first request for the page already carries them.
        setUpCookies(webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.databaseEnabled = true
        webView.settings.minimumFontSize = 1
        webView.settings.minimumLogicalFontSize = 1
        webView.settings.setSupportZoom(false)
        webView.settings.allowFileAccess = false
        webView.settings.allowContentAccess = false
        webView.loadUrl(url)
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                view?.let { setUpLocalStorage(it) }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
            }

            // Any request with a URL is reloaded in this same view and reported as handled; a null
            // request returns false, so the WebView handles it.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.url?.toString() ?: return false
                view?.loadUrl(url)
                return true
            }
        }
    }

    /**
     * Returns a constant address, shared by cookie setup and page loading so both use the same
     * origin.
     */
    private fun getUrl(): String {
        return "https://cmp.consent-portal.example/tcfv2/index.html"

    }
}
