/*
 * Registers defaults for theme colors and theme presets, read as JSON from raw resources, plus a
 * link-guide flag set to false. It also defines the color records that this JSON maps onto.
 */
package app.config.remote

import android.content.Context
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.valrivel.android.R
import java.io.Serializable

class ThemeColorsDefaults(context: Context, val remoteConfigManager: RemoteConfigManager, val gson: Gson) : RemoteDefaults(context, remoteConfigManager) {

  data class StyleColorRemote(
      @SerializedName("color") var primaryColor: String?,
      @SerializedName("colorFamilyOptions") var colorOptions: List<StyleColorOptionRemote>?
  )

  /**
   * Implements Serializable, unlike StyleColorRemote, so options can pass through Java
   * serialization.
   */
  data class StyleColorOptionRemote(
      @SerializedName("secondaryColor") var secondaryColor: String?,
      @SerializedName("tertiaryColor") var tertiaryColor: String?
  ): Serializable

  init {
    val defaults = mutableMapOf<String, String>()
    putDefault(defaults, "theme_colors", R.raw.theme_colors)
    putDefault(defaults, "theme_presets", R.raw.theme_presets)
    // Stored as text because this defaults map holds only strings.
    defaults["enable_link_guide"] = "false"
    remoteConfigManager.setDefaults(defaults)
  }
}
