/*
 * Single shared screen-view event for profile editing, category User Profile, with no parameters.
 */
package app.analytics.screen.screens

object EditProfileScreen: ScreenEvent("Edit Profile", "User Profile", emptyMap())
