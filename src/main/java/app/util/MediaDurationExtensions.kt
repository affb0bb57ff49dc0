package app.util

import app.guide.model2.MediaInfo

/** Each item's playing time in ms (trim, boomerang and speed applied). */
fun List<MediaInfo>.mediaDurationsMs(): List<Float> = map { it.getPlaybackDurationMs() }
