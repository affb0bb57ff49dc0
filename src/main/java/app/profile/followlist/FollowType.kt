/*
 * Chooses which list a follow screen shows and updates.
 */
package app.profile.followlist

enum class FollowType {
    Followers, Following
}
