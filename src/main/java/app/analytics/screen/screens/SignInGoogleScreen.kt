/*
 * Screen view for Google sign-in, in the Sign In category, with no parameters.
 */
package app.analytics.screen.screens

class SignInGoogleScreen: ScreenEvent("Sign In Google", "Sign In", emptyMap())
