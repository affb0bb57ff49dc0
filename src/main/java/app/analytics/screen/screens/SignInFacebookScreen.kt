/*
 * Screen view for Facebook sign-in, in the Sign In category, with no parameters.
 */
package app.analytics.screen.screens

class SignInFacebookScreen: ScreenEvent("Sign In Facebook", "Sign In", emptyMap())
