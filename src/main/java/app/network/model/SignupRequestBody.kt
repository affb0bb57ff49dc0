/*
 * Turns a SignupForm into the signup payload: person data, an integration only for third-party
 * signups, and onboarding info encoded as a string.
 */
package app.network.model

import app.onboarding.signup.SignupForm
import com.google.gson.annotations.SerializedName
import java.util.Locale

data class SignupRequestBody(
        @SerializedName("person")
        val person: Person,

        @SerializedName("integration")
        val integration: Integration?,

        @SerializedName("onboardingInfo")
        val onboardingInfo: OnboardingInfo
) {
    /**
     * The name field gets rawUsername; tags and categories are merged in order with duplicates
     * dropped, so [a,b] plus [b,c] gives [a,b,c].
     */
    constructor(form: SignupForm) : this(
            Person(
                    form.email,
                    form.rawUsername,
                    form.username,
                    form.password,
                    form.photoUrl,
                    (form.followingTags + form.followingCategories).distinct()
            ),
            if (form.isIntegrationSignup) {
                // Lowercases the method name with a US locale; an empty string if method is null.
                val platform = form.method?.name?.toLowerCase(Locale.US) ?: ""
                Integration(platform, form.id, form.accessToken)
            } else {
                null
            },
            form.followingTags.joinToString(
                    prefix = "[",
                    postfix = "]",
                    separator = ",",
                    transform = { "\"${it}\"" }
            ).let {
                // Only followingTags feed this string, so tags x and y give ["x","y"] and no tags
                // give [].
                OnboardingInfo(it)
            }
    )
}
