package app.input

import com.apollographql.apollo.api.Input

/**
 * title, style and finishedProductMedia have no default and must be supplied. Every other field
 * defaults to an undefined input, so the writer skips it.
 */
data class LocalGuideInput(
  val id: Input<String?> = k(null, false),
  val localId: Input<String?> = k(null, false),
  val title: String,
  val link: Input<String?> = k(null, false),
  val categoryId: Input<String?> = k(null, false),
  val style: GuideStyleInput,
  val cards: Input<List<LocalCardInput?>?> = k(null, false),
  val steps: Input<List<LocalStepInput?>?> = k(null, false),
  val finishedProductMedia: List<LocalMediaInput?>,
  val coverVideoMedia: Input<LocalMediaInput?> = k(null, false),
  val resources: Input<List<LocalResourceInput?>?> = k(null, false),
  val introMedia: Input<LocalMediaInput?> = k(null, false),
  val signoffMedia: Input<LocalMediaInput?> = k(null, false),
  val introText: Input<String?> = k(null, false),
  val signoffText: Input<String?> = k(null, false),
  val musicUrl: Input<String?> = k(null, false),
  val appVersion: Input<String?> = k(null, false),
  val practice: Input<Boolean?> = k(null, false),
  val theme: Input<ThemeInput?> = k(null, false),
  val deviceCanRenderExports: Input<Boolean?> = k(null, false),
  val communityIds: Input<List<String>?> = k(null, false),
  val tags: Input<List<String>?> = k(null, false),
  val emoji: Input<String?> = k(null, false),
  val includeProductsInExport: Input<Boolean?> = k(null, false)
)
