/*
 * Callable that makes a view VISIBLE when isEmpty is true, otherwise GONE.
 */
package app.home.published

import android.view.View

class EmptyVisibilityBinder(
    private val isEmpty: Boolean
) : (View) -> Unit {
    override fun invoke(view: View): Unit = with(view) {

        visibility = if (isEmpty) View.VISIBLE else View.GONE
    }
}
