/*
 * Gson body carrying favorite categories as one pre-encoded string, not a list.
 */
package app.network.model

import com.google.gson.annotations.SerializedName

data class OnboardingInfo(
        @SerializedName("favoriteCategories") private val favoriteCategories: String
)
