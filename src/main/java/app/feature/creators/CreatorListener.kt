/*
 * Callbacks for user taps, follow toggles, grid item selection and shared-element transition
 * clicks. onTransitionClick receives the shared views and returns a Boolean.
 */
package app.feature.creators

import android.view.View
import app.guide.model2.GuideGridItem
import com.valrivel.data.models.User

interface CreatorListener {
    fun onUserClicked(user: User)
    fun onFollowToggled(userId: String, following: Boolean)
    fun onItemSelected(item: GuideGridItem)
    fun onTransitionClick(transitionId: String, views: List<View>, item: GuideGridItem, position: Int, addTransitionNames: Boolean = false): Boolean
}
