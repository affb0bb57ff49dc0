/*
 * Shows a web page, named by the "url" fragment argument, in a full-size dialog that neither back
 * press nor outside taps can close, leaving the close button as the way out. The dialog serves as
 * its own WebView callbacks: the chrome client reports load progress, which drives the progress
 * bar, and a reported title shows the dialog again if it was hidden. Setting dialogHidden before
 * start keeps the dialog hidden until the page reports a title.
 */
package app.feature.welcome

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.ui.binding.DialogWelcomeMessageBinding
import app.util.onClick
import app.webview.LinkWebViewClient
import app.webview.ProgressChromeClient
import app.webview.WebViewCallbacks

class WelcomeMessageDialog : DialogFragment(), WebViewCallbacks {
    /**
     * Resolved lazily on first use in onCreateDialog, so a missing "url" argument fails there with
     * an IllegalStateException.
     */
    private val url: String by lazy {
        arguments?.getString("url") ?: throw IllegalStateException("Must specify an URL to show.")
    }

    private lateinit var vb: DialogWelcomeMessageBinding

    /**
     * Checked in onStart to hide the dialog, then cleared by the first setTitle call, which shows
     * it.
     */
    var dialogHidden = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = layoutInflater

        vb = DialogWelcomeMessageBinding.inflate(inflater, null, false)

        val builder = AlertDialog
            .Builder(requireContext())
            .setView(vb.root)
            .setCancelable(false)

        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(false)

        val window: Window? = dialog.window
        // Starts from the window's current attributes so only size and gravity change.
        val attributes = WindowManager.LayoutParams().apply {
            copyFrom(window?.attributes)
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            gravity = Gravity.CENTER_HORIZONTAL
        }
        window?.attributes = attributes

        vb.webView.apply {
            settings.javaScriptEnabled = true
            webViewClient = LinkWebViewClient()
            webChromeClient = ProgressChromeClient(this@WelcomeMessageDialog)
            // Qualified so the dialog's URL is used, not the WebView's own url property
            loadUrl(this@WelcomeMessageDialog.url)
        }

        vb.closeButton.onClick {
            dismiss()
        }

        return dialog
    }

    override fun onStart() {
        super.onStart()

        if (dialogHidden) {
            dialog?.hide()
        }
    }

    override fun setTitle(title: String) {
        if (dialogHidden) {
            dialogHidden = false

            dialog?.show()
        }
    }

    override fun setProgress(progress: Int) {
        vb.progressBar.run {
            setProgress(progress)
            // The bar stays visible below 100, e.g. at 99, and hides once loading reports 100.
            isVisible = progress < 100
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
