/*
 * Screen view named "Screen " followed by the step's signupStepName result, in the Sign Up
 * category.
 */
package app.analytics.screen.screens

import app.analytics.signupStepName
import app.onboarding.signup.SignupStep

class SignUpScreen(signupField: SignupStep) : ScreenEvent(
    String.format("Screen %s", signupField.signupStepName()),
    "Sign Up",
    emptyMap()
)
