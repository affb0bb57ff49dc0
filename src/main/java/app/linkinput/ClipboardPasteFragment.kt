/*
 * Base dialog fragment that shows a paste button only while the clipboard holds plain text, and
 * keeps it current. bindPasteButton registers a clipboard listener that reruns updatePasteButton
 * and rebinds the click handler on each clip change. onDestroyView unregisters that listener and
 * then calls the onViewDestroyed hook that subclasses may override.
 */
package app.linkinput

import android.content.ClipDescription.MIMETYPE_TEXT_PLAIN
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatEditText
import app.util.unsafeLazy

abstract class ClipboardPasteFragment : androidx.fragment.app.DialogFragment() {

    /**
     * Set by updatePasteButton; true only when a primary clip exists whose description has a
     * plain-text MIME type.
     */
    var hasClipText = false

    /**
     * Read from the arguments on first access and cached afterwards; null when there are no
     * arguments or no such key.
     */
    private val argumentData by unsafeLazy { arguments?.getString("data1") }
    fun getDataArgument() = argumentData
    var clipListener: ClipboardManager.OnPrimaryClipChangedListener? = null

    open fun onViewDestroyed() = Unit

    fun updatePasteButton(button: Button) {
        val clip: ClipboardManager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        hasClipText = when (clip.hasPrimaryClip()) {
            true -> clip.primaryClipDescription!!.hasMimeType(MIMETYPE_TEXT_PLAIN)
            false -> false
        }
        button.visibility = if (hasClipText) View.VISIBLE else View.GONE
    }

    fun bindPasteButton(button: Button, input: AppCompatEditText) {
        val clip: ClipboardManager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipListener = object : ClipboardManager.OnPrimaryClipChangedListener {
            override fun onPrimaryClipChanged() {
                updatePasteButton(button)
                button.setOnClickListener(ClipboardPasteClickListener(this@ClipboardPasteFragment, clip, input))
            }
        }
        clip.addPrimaryClipChangedListener(clipListener)
        updatePasteButton(button)
        button.setOnClickListener(ClipboardPasteClickListener(this@ClipboardPasteFragment, clip, input))
    }

    override fun onDestroyView() {
        val clip: ClipboardManager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Removes the listener instance stored by bindPasteButton, so clip changes stop reaching
        // this fragment's button once its view is gone.
        clip.removePrimaryClipChangedListener(clipListener)
        super.onDestroyView()
        onViewDestroyed()
    }

}
