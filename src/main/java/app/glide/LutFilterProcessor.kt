/*
 * Implements BitmapFilter with EasyLUT colour lookup tables stored as drawable resources in HALD
 * layout.
 */
package app.glide

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.edit.filter.FilterType
import hu.don.easylut.EasyLUT
import hu.don.easylut.filter.LutFilterFromResource
import hu.don.easylut.lutimage.CoordinateToColor
import hu.don.easylut.lutimage.LutAlignment

class LutFilterProcessor(context: Context) : BitmapFilter {

    private val resources: Resources = context.resources
    /**
     * Configured once. Each applyFilter sets the LUT resource id on this shared builder before
     * building a filter.
     */
    private val lutProcessor: LutFilterFromResource.Builder = EasyLUT.fromResourceId()
        .withColorAxes(CoordinateToColor.Type.RGB_TO_XYZ)
        .withResources(context.resources)
        .withAlignmentMode(LutAlignment.Mode.HALD)

    override fun createFilterBitmap(filter: FilterType): Bitmap? {
        // A filterRes of zero or less means there is no LUT image, so the result is null.
        return if (filter.filterRes > 0) {
            BitmapFactory.decodeResource(resources, filter.filterRes)
        } else {
            null
        }
    }

    override fun applyFilter(bitmap: Bitmap, filter: FilterType): Bitmap {
        // Original hands back the same bitmap, which the callers' recycle checks rely on.
        if (filter == FilterType.Original) {
            return bitmap
        }
        // The LUT image is read again on each call and its pixels are not kept.
        return lutProcessor.withLutBitmapId(filter.filterRes).createFilter().apply(bitmap)
    }
}
