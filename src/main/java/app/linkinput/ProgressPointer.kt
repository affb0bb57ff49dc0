package app.linkinput

/**
 * Mutable pointer state: progress time, pixel position, stroke width and last touch X.
 */
data class ProgressPointer(
      var progressMs: Long = 0L,
      var posPx: Int = 0,
      var strokeWidth: Float = 0f,
      var lastTouchX: Float = 0f,
      // Playback time and its x on the track, set by RangeSeekLayout.setElapsedMs.
      var elapsedMs: Long = 0L,
      var elapsedX: Int = 0
)
