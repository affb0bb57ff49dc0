/*
 * Forwards a tap on the add card to the owning adapter's listener as an add request.
 */
package app.combine

import android.view.View

class AddCardClickListener(
    private val holder: CombineMediaAdapter.AddCardViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.parentAdapter.listener.onAddRequested()
    }
}
