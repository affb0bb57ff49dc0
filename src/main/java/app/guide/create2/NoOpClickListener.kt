/*
 * Click listener that ignores every click, shared as one object.
 */
package app.guide.create2

import android.view.View

object NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View) {}
}
