/*
 * Fixed set of music themes. Each supplies a display-name string resource and a color resource to
 * meet ColorDisplayable, and carries a list of subtype names.
 */
package app.guide.model2

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.valrivel.android.R

/**
 * subtypes is a plain Array, so its elements can be reassigned at runtime and it compares by
 * identity, not content.
 */
enum class MusicTheme(
  @StringRes override val displayNameRes: Int,
  @ColorRes override val colorRes: Int,
  val subtypes: Array<String>
) : ColorDisplayable {
  /**
   * Each theme's subtypes end with the bare theme name, with more specific variants listed before
   * it.
   */
  Cinematic(
    R.string.display_name_cinematic,
    R.color.color_cinematic,
    arrayOf("Cinematic", "Cinematic Ambient", "Cinematic Minimal", "Cinematic")
  ),
  Documentary(
    R.string.display_name_documentary,
    R.color.color_documentary,
    arrayOf("Documentary Futuristic", "Documentary Idiophonic", "Documentary Minimal", "Documentary")
  ),
  /**
   * Subtype strings keep their own casing, e.g. "Edm house", so they do not match the enum name
   * EDM exactly.
   */
  EDM(
    R.string.display_name_edm,
    R.color.color_edm,
    arrayOf("Edm house", "Edm synthwave", "Edm")
  ),
  HipHop(
    R.string.display_name_hip_hop,
    R.color.color_hiphop,
    arrayOf("Hip Hop Trap", "Hip Hop Orchestral", "Hip Hop")
  ),
  Pop(
    R.string.display_name_pop,
    R.color.color_pop,
    arrayOf("Pop Dance", "Corporate Pop", "Pop")
  ),
  Rock(
    R.string.display_name_rock,
    R.color.color_rock,
    arrayOf("Rock Acoustic", "Rock Indie", "Rock")
  ),
  Folk(
    R.string.display_name_folk,
    R.color.color_folk,
    arrayOf("Corporate Folk", "Folk")
  )
}
