package app.core.util

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Reports whether the soft keyboard covers more than a quarter of the screen, with the covered
 * height, on every layout of this view. The listener is returned so that it can be removed.
 */
fun View.observeKeyboard(onChange: (opened: Boolean, height: Int) -> Unit): ViewTreeObserver.OnGlobalLayoutListener {
    val listener = ViewTreeObserver.OnGlobalLayoutListener {
        val visible = Rect().also { getWindowVisibleDisplayFrame(it) }
        val covered = rootView.height - visible.bottom
        onChange(covered > rootView.height / 4, covered)
    }
    viewTreeObserver.addOnGlobalLayoutListener(listener)
    return listener
}

/**
 * The latest values of both sources, emitted whenever either one changes.
 */
fun <A, B> combine(first: LiveData<A>, second: LiveData<B>): LiveData<Pair<A?, B?>> =
    MediatorLiveData<Pair<A?, B?>>().apply {
        addSource(first) { value = Pair(it, second.value) }
        addSource(second) { value = Pair(first.value, it) }
    }

/**
 * Opens the system picker for documents of these MIME types; the result comes back to
 * onActivityResult with requestCode.
 */
fun Activity.openImagePicker(mimeTypes: Array<String>, requestCode: Int, allowMultiple: Boolean) {
    val intent = Intent(Intent.ACTION_GET_CONTENT)
        .setType(mimeTypes.first())
        .addCategory(Intent.CATEGORY_OPENABLE)
        .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple)
    startActivityForResult(intent, requestCode)
}
