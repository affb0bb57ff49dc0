/*
 * Event named by signup step, whose parameters hold only what that step collected from the form:
 * interests, tags or method.
 */
package app.analytics.signup

import app.analytics.event.AnalyticsEvent
import app.analytics.signupMethodName
import app.analytics.signupStepName
import app.onboarding.signup.SignupForm
import app.onboarding.signup.SignupStep

class SignUpFieldEvent(field: SignupStep, form: SignupForm) :AnalyticsEvent(
    field.signupStepName(),
    when(field){
        /**
         * Interests sends the followed categories and their count, e.g. two categories give a
         * two-item list and count 2.
         */
        SignupStep.Interests -> mapOf(
            "followingCategories" to form.followingCategories.toList(),
            "followingCategoriesCount" to form.followingCategories.size
        )
        SignupStep.Tags -> mapOf(
            "followingTags" to form.followingTags.toList(),
            "followingTagsCount" to form.followingTags.size
        )
        /**
         * Method sends only the method name; every other step sends an empty map.
         */
        SignupStep.Method -> mapOf(
            "method" to form.method.signupMethodName()
        )
        else -> emptyMap()
    }
)
