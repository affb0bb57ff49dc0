/*
 * Single shared screen-view event for settings, with Settings as both name and category.
 */
package app.analytics.screen.screens

object SettingsScreen: ScreenEvent("Settings", "Settings",emptyMap())
