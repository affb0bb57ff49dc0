package app.webview

import android.webkit.WebChromeClient
import android.webkit.WebView

/** Hands a web view's load progress and page title on to [callbacks]. */
class ProgressChromeClient(private val callbacks: WebViewCallbacks) : WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        callbacks.setProgress(newProgress)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        title?.let(callbacks::setTitle)
    }
}
