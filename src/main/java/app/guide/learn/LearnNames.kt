package app.guide.learn

import app.guide.model2.ImageSize
import app.guide.model2.ImageUri

/** The image's URL at one of the size presets. */
fun ImageUri.getPresetUrl(size: ImageSize): String = getUrlForPreset(size)
