/*
 * Hosts a WebViewFragment, handing it the "url" extra from the launching Intent through
 * UrlBundleWriter.
 */
package com.valrivel.webview

import android.os.Bundle
import androidx.annotation.LayoutRes
import app.base.ActivityHost
import app.util.withArgs
import app.webview.UrlBundleWriter
import app.webview.WebViewFragment
import com.valrivel.android.R

class ValrivelWebViewUrlActivity : ActivityHost() {

    private val url: String by lazy {
        // A missing extra yields an empty string rather than throwing, so the fragment is still
        // created.
        intent.getStringExtra("url") ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only on first creation; with saved state the existing fragment is kept.
        if (savedInstanceState == null) {
            showFragment(
                WebViewFragment().apply {
                    withArgs(UrlBundleWriter(url))
                }
            )
        }
    }

    @LayoutRes
    override fun getLayoutRes(): Int = R.layout.activity_webview
}
