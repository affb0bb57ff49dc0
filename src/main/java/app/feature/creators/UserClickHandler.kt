/*
 * Callback that forwards a clicked User to the owning adapter's action listener.
 */
package app.feature.creators

import com.valrivel.data.models.User

class UserClickHandler(private val owner: FeedAdapter.FeaturedCreatorsViewHolder):
    (User) -> Unit {
    override fun invoke(user: User) {
        owner.adapter.actionListener.onUserClicked(user)
    }
}
