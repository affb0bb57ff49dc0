/*
 * Sets a TextView to GONE when constructed with true and otherwise to VISIBLE.
 */
package app.notifications

import android.view.View
import android.widget.TextView

internal class TextVisibilityLambda(private val hidden: Boolean) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.visibility = if (hidden) View.GONE else View.VISIBLE
    }
}
