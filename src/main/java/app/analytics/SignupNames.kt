package app.analytics

import app.onboarding.signup.SignupForm
import app.onboarding.signup.SignupStep

// The names the sign-up events and screens report for a step and a sign-up method. A form
// without a method signs up by email, as SignUpCompleteEvent counts it.

fun SignupStep.signupStepName(): String = name

fun SignupForm.Method?.signupMethodName(): String = (this ?: SignupForm.Method.Email).name
