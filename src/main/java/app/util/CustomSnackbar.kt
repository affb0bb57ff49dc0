package app.util

import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar

/** A long snackbar on this view that shows [content] in place of its own text and action. */
fun View.showCustomSnackbar(content: View): Snackbar =
    Snackbar.make(this, "", Snackbar.LENGTH_LONG).also { snackbar ->
        (snackbar.view as ViewGroup).apply {
            removeAllViews()
            addView(content)
        }
    }
