/*
 * On click, copies the first clipboard item as text into the input field, but only when the clip
 * has items and a plain-text MIME type.
 */
package app.linkinput

import android.content.ClipDescription.MIMETYPE_TEXT_PLAIN
import android.content.ClipboardManager
import android.view.View
import androidx.appcompat.widget.AppCompatEditText

class ClipboardPasteClickListener(
    val fragment: ClipboardPasteFragment,
    val clipboard: ClipboardManager,
    val input: AppCompatEditText,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Both an empty clip and a non-plain-text description yield null, so the blank check below
        // returns without touching the field.
        val url: String? = if ((clipboard.primaryClip?.itemCount ?: 0) <= 0) {
            null
        } else if (clipboard.primaryClipDescription?.hasMimeType(MIMETYPE_TEXT_PLAIN) != true) {
            null
        } else {
            clipboard.primaryClip?.getItemAt(0)?.coerceToText(fragment.context).toString()
        }
        if (url.isNullOrBlank()) {
            return
        }
        input.setText(url)
    }
}
