/*
 * Runnable that tears down a WebView: it stops loading, runs the API 29 preparation step on
 * Android Q and later, loads empty data, then destroys the view.
 */
package app.ads.view

import android.os.Build
import android.webkit.WebView

import compat.WebViewApi29

class WebViewDestroyer(private val webView: WebView) : Runnable {
    override fun run() {
        try {
            webView.stopLoading()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                WebViewApi29.prepareDestroy(webView)
            }
            webView.loadData("", null, null)
            webView.destroy()
        } catch (e: Throwable) {
            // Failures while tearing down the WebView are ignored.
        }
    }
}
