package app.input

import app.core.context.k
import app.core.context.l

/**
 * Only title, style and finishedProductMedia are required. Every other field defaults to k(null,
 * false). The marshallers in this package write a k field only when its b is true, so that default
 * leaves the field out.
 */
data class LocalGuideInput(
    val id: k<String?> = k(null, false),
    val localId: k<String?> = k(null, false),
    val title: String,
    val link: k<String?> = k(null, false),
    val categoryId: k<String?> = k(null, false),
    val style: GuideStyleInput,
    val cards: k<List<LocalCardInput>?> = k(null, false),
    val steps: k<List<LocalStepInput>?> = k(null, false),
    val finishedProductMedia: List<LocalMediaInput>,
    val coverVideoMedia: k<LocalMediaInput?> = k(null, false),
    val resources: k<List<LocalResourceInput>?> = k(null, false),
    val introMedia: k<LocalMediaInput?> = k(null, false),
    val signoffMedia: k<LocalMediaInput?> = k(null, false),
    val introText: k<String?> = k(null, false),
    val signoffText: k<String?> = k(null, false),
    val musicUrl: k<String?> = k(null, false),
    val appVersion: k<String?> = k(null, false),
    val practice: k<Boolean?> = k(null, false),
    val theme: k<ThemeInput?> = k(null, false),
    val deviceCanRenderExports: k<Boolean?> = k(null, false),
    val communityIds: k<List<String?>?> = k(null, false),
    val tags: k<List<String?>?> = k(null, false),
    val emoji: k<String?> = k(null, false),
    val includeProductsInExport: k<Boolean?> = k(null, false),
):
    l
