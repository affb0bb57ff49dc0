/*
 * Registers remote-config defaults for cover gradients and the theme gradient setup, each read as
 * JSON text from a raw resource, and defines the shapes that JSON is parsed into. Constructing it
 * starts a fetch through the base class before these defaults are set.
 */
package app.config.remote

import android.content.Context
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.valrivel.android.R

/**
 * Config for the cover gradients
 */
class GradientConfig(context: Context,
                     val remoteConfigManager: RemoteConfigManager,
                     val gson: Gson)
  : RemoteDefaults(context, remoteConfigManager) {

  init {
    val defaults = mutableMapOf<String, String>()
    // Set the defaults for the gradients
    putDefault(defaults, "cover_gradients", R.raw.cover_gradients)
    putDefault(defaults, "theme_gradients_setup", R.raw.theme_gradients_setup)
    // If a raw resource fails to read, putDefault logs it and that key is left out of this map.
    remoteConfigManager.setDefaults(defaults)
  }

  data class CoverGradient(
      @SerializedName("startColor") var start: String?,
      @SerializedName("endColor") var end: String?,
      @SerializedName("menuColor") var menu: String?,
      @SerializedName("angle") var angle: Int
  )

  /**
   * Theme gradient setup
   */
  data class ThemeSetup(
      @SerializedName("startLightness") val startLightness: Float = 0.15f,
      @SerializedName("endLightness") val endLightness: Float = -0.05f,
      @SerializedName("menuLightness") val menuLightness: Float = -0.15f,
      @SerializedName("angle") val angle: Int = 45
  )
}
