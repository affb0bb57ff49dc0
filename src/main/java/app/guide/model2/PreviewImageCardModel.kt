/*
 * One preview card's title, media, step number, theme and step type, each nullable.
 */
package app.guide.model2

import app.selredex.entity.ThemeEntity

data class PreviewImageCardModel(
  val title: String? = null,
  val media: MediaInfo? = null,
  val stepNumber: Int? = null,
  val theme: ThemeEntity? = null,
  val type: Step.StepType? = null
)
