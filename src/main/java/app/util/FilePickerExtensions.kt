package app.util

import android.content.Intent
import android.view.View

/** A picker for openable files of the given MIME types (one, or several when allowMultiple). */
fun createFilePickerIntent(mimeTypes: Array<String>, allowMultiple: Boolean): Intent =
    Intent(Intent.ACTION_GET_CONTENT)
        .setType(if (mimeTypes.size == 1) mimeTypes[0] else "*/*")
        .addCategory(Intent.CATEGORY_OPENABLE)
        .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple)

/** Runs the action with this view after a short delay, once a pending layout pass has run. */
fun <V : View> V.postWithDelay(delayMillis: Long = 100L, action: (V) -> Unit) = runDelayed(delayMillis, action)
