/*
 * Whole preview: title, cover media, theme, User and card list, with cardCount held separately and
 * every field nullable.
 */
package app.guide.model2

import app.selredex.entity.ThemeEntity
import com.valrivel.data.models.User

data class PreviewImageModel(
  val title: String? = null,
  val coverMedia: MediaInfo? = null,
  val cardCount: Int? = null,
  val cards: List<PreviewImageCardModel>? = null,
  val theme: ThemeEntity? = null,
  val user: User? = null
)
