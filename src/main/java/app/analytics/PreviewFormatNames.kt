package app.analytics

import app.guide.formats.PinFormat

// The name the preview screens report for a format: the format's own name.

fun PinFormat.previewFormatName(): String = name
