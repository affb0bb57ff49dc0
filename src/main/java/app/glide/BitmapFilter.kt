/*
 * Contract to build a filter bitmap, possibly null, or apply one.
 */
package app.glide

import android.graphics.Bitmap
import app.edit.filter.FilterType

interface BitmapFilter {
    fun createFilterBitmap(type: FilterType): Bitmap?
    fun applyFilter(bitmap: Bitmap, type: FilterType): Bitmap
}
