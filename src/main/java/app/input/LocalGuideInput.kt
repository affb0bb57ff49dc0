/*
 * Holds a whole guide's values, including its cards, steps, media, theme and tags, for a GraphQL
 * input object. LocalGuideInputWriter reads these fields to serialize the guide.
 */
package app.input

import com.apollographql.apollo.api.Input

/**
 * title, style and finishedProductMedia take no default, so every guide must supply them. The
 * other fields default to Input.absent() and are omitted unless they are set.
 */
data class LocalGuideInput(
  val id: Input<String?> = Input.absent(),
  val localId: Input<String?> = Input.absent(),
  val title: String,
  val link: Input<String?> = Input.absent(),
  val categoryId: Input<String?> = Input.absent(),
  val style: GuideStyleInput,
  val cards: Input<List<LocalCardInput?>?> = Input.absent(),
  val steps: Input<List<LocalStepInput?>?> = Input.absent(),
  val finishedProductMedia: List<LocalMediaInput?>,
  val coverVideoMedia: Input<LocalMediaInput?> = Input.absent(),
  val resources: Input<List<LocalResourceInput?>?> = Input.absent(),
  val introMedia: Input<LocalMediaInput?> = Input.absent(),
  val signoffMedia: Input<LocalMediaInput?> = Input.absent(),
  val introText: Input<String?> = Input.absent(),
  val signoffText: Input<String?> = Input.absent(),
  val musicUrl: Input<String?> = Input.absent(),
  val appVersion: Input<String?> = Input.absent(),
  val practice: Input<Boolean?> = Input.absent(),
  val theme: Input<ThemeInput?> = Input.absent(),
  val deviceCanRenderExports: Input<Boolean?> = Input.absent(),
  val communityIds: Input<List<String>?> = Input.absent(),
  val tags: Input<List<String>?> = Input.absent(),
  val emoji: Input<String?> = Input.absent(),
  val includeProductsInExport: Input<Boolean?> = Input.absent()
)
