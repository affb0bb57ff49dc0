/*
 * Enables the fragment's follow button and marks it selected when following; it is skipped while
 * the button does not exist yet.
 */
package app.hashtag

class FollowStateUpdater(private val fragment: HashtagFragment) : Function1<Boolean, Unit> {
    override fun invoke(isSelected: Boolean) {
        fragment.followButton?.let { button ->
            button.isEnabled = true
            button.isSelected = isSelected
        }
    }
}
