/*
 * Forwards a row tap to the adapter's clickAction, using the position fixed when the listener was
 * created.
 */
package app.guide.cards

import android.view.View

class OptionClickListener(private val adapter: OptionAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.clickAction.invoke(position)
    }

}
