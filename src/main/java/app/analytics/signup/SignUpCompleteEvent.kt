/*
 * Signup completion event whose name and flags follow the signup method, plus the followed
 * categories and tags copied to lists with their counts.
 */
package app.analytics.signup

import app.analytics.event.AnalyticsEvent
import app.analytics.signupMethodName
import app.onboarding.signup.SignupForm

class SignUpCompleteEvent(form: SignupForm): AnalyticsEvent(
    when (form.method){
        SignupForm.Method.Facebook -> "SignUp Complete Facebook"
        SignupForm.Method.Google -> "SignUp Complete Google"
        else -> "SignUp Complete Email"
    },
    params = mapOf(
        "isFacebook" to (form.method == SignupForm.Method.Facebook),
        "isGoogle" to (form.method == SignupForm.Method.Google),
        "method" to form.method.signupMethodName(),
        "followingCategories" to form.followingCategories.toList(),
        "followingCategoriesCount" to form.followingCategories.size,
        "followingTags" to form.followingTags.toList(),
        "followingTagsCount" to form.followingTags.size
    )
)
