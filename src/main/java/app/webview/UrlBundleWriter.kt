package app.webview

import android.os.Bundle

/** Writes the page address that WebViewFragment opens. */
class UrlBundleWriter(private val url: String) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putString(WebViewFragment.ARG_URL, url)
    }
}
