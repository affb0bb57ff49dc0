/*
 * Registers default remote values for guide transition durations and dividers when the class is
 * built, and defines the shapes their JSON is parsed into. Each default is registered with the
 * remote config manager under its key, paired with a bundled raw resource.
 */
package app.config.remote

import android.content.Context
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.valrivel.android.R

class GuideRemoteConfig(context: Context, val remoteConfigManager: RemoteConfigManager, val gson: Gson) : RemoteDefaults(context, remoteConfigManager) {
  init {
    // Defaults are registered in init, so they are in place before anything reads these keys
    // through this instance.
    remoteConfigManager.setDefaults(LinkedHashMap<String, String>().apply {
      putDefault(KEY_DURATIONS, R.raw.transition_durations)
      putDefault(KEY_DIVIDERS, R.raw.dividers)
    })
  }

  /**
   * Every parameter has a default, so Kotlin generates a no-arg constructor that Gson uses. A key
   * missing from the JSON keeps the value written here; for example, JSON without "endcard" yields
   * 3.0.
   */
  data class TransitionDurationsRemote(
      @SerializedName("cover") val cover: Double = 4.0,
      @SerializedName("cover_to_intro") val coverToIntro: Double = 0.2772,
      @SerializedName("cover_to_products") val coverToProducts: Double = 0.2772,
      @SerializedName("cover_to_steps") val coverToSteps: Double = 0.2772,
      @SerializedName("intro") val intro: Double = 10.0,
      @SerializedName("intro_to_products") val introToProducts: Double = 0.2772,
      @SerializedName("intro_to_steps") val introToSteps: Double = 0.2772,
      @SerializedName("products") val products: Double = 4.0,
      @SerializedName("products_to_products") val productsToProducts: Double = 0.2772,
      @SerializedName("products_to_steps") val productsToSteps: Double = 0.2772,
      @SerializedName("video_step") val videoStep: Double = 10.0,
      @SerializedName("photo_step") val photoStep: Double = 6.0,
      @SerializedName("steps_to_step") val stepsToStep: Double = 0.2772,
      @SerializedName("steps_to_signoff") val stepsToSignoff: Double = 0.2772,
      @SerializedName("signoff") val signoff: Double = 10.0,
      @SerializedName("steps_to_endcard") val stepsToEndcard: Double = 0.2772,
      @SerializedName("signoff_to_endcard") val signoffToEndcard: Double = 0.2772,
      @SerializedName("endcard") val endcard: Double = 3.0
  )

  /**
   * Same rule as above: parsing {} gives products = 1.
   */
  data class GuideDividersRemote(@SerializedName("products") val products: Int = 1)

  companion object {
    /**
     * Remote key for the page and transition durations, defaulting to the bundled raw resource.
     */
    const val KEY_DURATIONS = "transition_durations"

    /**
     * Remote key for the guide dividers, defaulting to the bundled raw resource.
     */
    const val KEY_DIVIDERS = "dividers"
  }
}
