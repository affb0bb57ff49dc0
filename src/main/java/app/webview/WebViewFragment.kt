package app.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/** Shows the page at the address given in its arguments, following links inside the view. */
class WebViewFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).apply {
            webViewClient = WebViewClient()
            arguments?.getString(ARG_URL)?.takeIf { it.isNotEmpty() }?.let { loadUrl(it) }
        }

    companion object {
        const val ARG_URL = "url"
    }
}
