package app.analytics

import app.guide.formats.PinFormat

// The name the preview screen reports for a format.

fun PinFormat.previewFormatName(): String = name
