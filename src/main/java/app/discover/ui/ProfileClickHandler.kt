/*
 * Click callback that opens a guide's author through the adapter's click listener; it does nothing
 * when the guide has no user.
 */
package app.discover.ui

import android.view.View
import app.guide.model2.GuideGridItem
import com.valrivel.data.models.User

internal class ProfileClickHandler(
    private val holder: GuideAdapter.GuideViewHolder,
    private val creator: GuideGridItem
) : (View) -> Unit {
    override fun invoke(view: View) {
        creator.guide.user?.let { User.fromSkinny(it) }?.run { holder.adapter.clickListener.onUserClicked(this) }
    }
}
