/*
 * (userId, following) callback that forwards follow toggles to the owning adapter's action
 * listener.
 */
package app.feature.creators

class FollowToggleHandler(private val owner: FeedAdapter.FeaturedCreatorsViewHolder):
    (String, Boolean) -> Unit {
    override fun invoke(userId: String, following: Boolean) {
        owner.adapter.actionListener.onFollowToggled(userId, following)
    }
}
