/*
 * Gson-mapped overlay effect item: name, url, width, height.
 */
package app.guide.model2

import com.google.gson.annotations.SerializedName

data class VideoOverlayEffectItem(
  @SerializedName("name") val name: String,
  @SerializedName("url") val url: String,
  @SerializedName("width") val width: Int,
  @SerializedName("height") val height: Int
) {

  companion object {
    /**
     * Shared blank instance, exposed to Java as a static field.
     */
    @JvmField
    val EMPTY = VideoOverlayEffectItem("", "", 0, 0)
  }
}
