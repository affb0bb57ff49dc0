/*
 * Screen view named after the follow list shown, Followers or Following, in the User Profile
 * category.
 */
package app.analytics.screen.screens

import app.profile.followlist.FollowType

class FollowScreen(followType: FollowType) : ScreenEvent(
    when (followType) {
        FollowType.Followers -> "Followers"
        FollowType.Following -> "Following"
    },
    "User Profile",
    emptyMap()
)
