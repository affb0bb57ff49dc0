package app.glide

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.edit.filter.FilterType

class LutFilterProcessor(context: Context) : BitmapFilter {

    private val resources: Resources = context.resources
    private val lutProcessor: n3.a.a.a.d

    init {
        lutProcessor = n3.a.a.a.d().apply {
            b = n3.a.a.b.a.h.RGB_TO_XYZ
            d = context.resources
            c = n3.a.a.b.d.c.HALD
        }
    }

    override fun createFilterBitmap(filter: FilterType): Bitmap? {
        // A resource id of zero or less means the filter has no preview image.
        return if (filter.filterRes > 0) {
            BitmapFactory.decodeResource(resources, filter.filterRes)
        } else {
            null
        }
    }

    override fun applyFilter(bitmap: Bitmap, filter: FilterType): Bitmap {
        // The same instance is returned, so a caller's recycleOtherBitmap leaves it alive.
        if (filter == FilterType.Original) {
            return bitmap
        }
        val processor = lutProcessor
        val lutRes = filter.filterRes
        processor.e = lutRes
        val lutResources = processor.d
        val applier = processor.a
        val conversion = processor.b
        val lutType = processor.c
        // Read the LUT image's pixels and build the lookup table from them
        val lutBitmap = BitmapFactory.decodeResource(lutResources, lutRes)
        val width = lutBitmap.width
        // One int per pixel with a row stride of width. The pixels are copied out, so lutBitmap
        // can be recycled once the table is built.
        val pixels = IntArray(lutBitmap.height * width)
        lutBitmap.getPixels(pixels, 0, width, 0, 0, width, lutBitmap.height)
        val lut = n3.a.a.b.c(width, lutBitmap.height, pixels, conversion, lutType)
        lutBitmap.recycle()
        return applier.a(bitmap, lut)
    }
}
