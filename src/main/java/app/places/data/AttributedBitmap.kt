/*
 * Pairs a bitmap with an optional attribution string, null by default.
 */
package app.places.data

import android.graphics.Bitmap

data class AttributedBitmap(
    val bitmap: Bitmap,
    val attribution: String? = null
)
