/*
 * Click callback for a guide tile that converts the guide's author to a User and reports it. It
 * does nothing when the guide has no user.
 */
package app.feature.creators

import android.view.View
import com.valrivel.data.models.SkinnyGuide
import com.valrivel.data.models.User

class GuideUserClickHandler(
    private val holder: FeedAdapter.TileViewHolder,
    private val guide: SkinnyGuide
): (View) -> Unit {
    override fun invoke(view: View) {
        guide.user?.let { User.fromSkinnyUser(it) }?.let {
            holder.adapter.actionListener.onUserClicked(it)
        }
    }
}
