/*
 * Screen view for the welcome screen, in the Sign In category, with no parameters.
 */
package app.analytics.screen.screens

class WelcomeScreen: ScreenEvent("Welcome", "Sign In", emptyMap())
