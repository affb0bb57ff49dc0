package app.linkinput

/**
 * Mutable pointer state: progress time, pixel position, stroke width and last touch X.
 */
data class ProgressPointer(
      var currentProgressMs: Long = 0L,
      var currentPosPx: Int = 0,
      var strokeWidthPx: Float = 0f,
      var lastTouchX: Float = 0f
)
