package com.sollenor.juchang.m_ui.m_webview

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity
import androidx.activity.addCallback

/**
 * The WebView set-up the app's web pages share (WebActivity, AuthorWebActivity, MPayPalActivity):
 * scripts and page storage on, http(s) links open in the page, other links (mailto:, market:, app
 * links) go to the app that handles them, and back steps through the page history before it
 * closes the screen.
 */
object WebPages {

    /** [onLink] sees every link first and returns true when it has handled it. */
    @SuppressLint("SetJavaScriptEnabled")
    fun setup(activity: ComponentActivity, webView: WebView, onLink: (String) -> Boolean = { false }) {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                if (onLink(url)) return true
                if (url.startsWith("http://") || url.startsWith("https://")) return false
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, request.url))
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
                return true
            }
        }
        activity.onBackPressedDispatcher.addCallback(activity) { back(activity, webView) }
    }

    /** Steps back in the page history, or closes the screen on the first page. */
    fun back(activity: ComponentActivity, webView: WebView) {
        if (webView.canGoBack()) webView.goBack() else activity.finish()
    }
}
