/*
 * For the loaded profile id, calls updateUser when follow is true, else findUser; nothing happens
 * without one.
 */
package app.profile

internal suspend fun UserProfileViewModel.updateFollowing(follow: Boolean) {
    currentUserId?.let { userId ->
        if (follow) {
            userRepository.updateUser(userId)
        } else {
            userRepository.findUser(userId)
        }
    }
}
