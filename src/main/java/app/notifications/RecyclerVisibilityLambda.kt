/*
 * Sets a RecyclerView to VISIBLE when constructed with true and to GONE otherwise.
 */
package app.notifications

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class RecyclerVisibilityLambda(private val visible: Boolean) : (RecyclerView) -> Unit {
    override fun invoke(view: RecyclerView) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
