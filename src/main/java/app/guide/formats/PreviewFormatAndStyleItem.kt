package app.guide.formats

import app.preview.model.FrameStyle

/**
 * Represents each item in [FormatsAdapter].
 */
data class PreviewFormatAndStyleItem(val formatType: PinFormat, val style: FrameStyle)
