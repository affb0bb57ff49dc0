/*
 * Ignores clicks; serves as a Snackbar action that only needs to dismiss.
 */
package app.editor.advanced

import android.view.View

object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        // Do nothing
    }
}
