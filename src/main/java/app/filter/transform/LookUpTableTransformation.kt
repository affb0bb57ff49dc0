/*
 * Applies a filter to a bitmap as a Glide transformation, running it through a BitmapFilter that
 * is resolved lazily from Koin. Equality, hash code and disk cache key all come from the filter,
 * so Glide treats transformations with the same filter as one and caches each filter's output
 * separately.
 */
package app.filter.transform

import android.graphics.Bitmap
import app.edit.filter.FilterType
import app.glide.BitmapFilter
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.security.MessageDigest

class LookUpTableTransformation(private val filter: FilterType) : BitmapTransformation(), KoinComponent {
    //init with koin
    private val processorLazy: Lazy<BitmapFilter> = inject()

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // Koin resolves the processor on the first transform and reuses it after that.
        val processor = processorLazy.value
        return processor.applyFilter(toTransform, filter)
    }

    override fun equals(other: Any?): Boolean {
        // Compares the filter by reference.
        return other is LookUpTableTransformation && other.filter === filter
    }

    override fun hashCode(): Int {
        return filter.hashCode() - 1695828625
    }

    /**
     * The fixed prefix plus the filter name make the disk cache key, and it must change whenever
     * equals would.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(
            ("com.valrivel.media.transformations.LookUpTableTransformation.1" + filter.name).toByteArray(
                Key.CHARSET
            )
        )
    }

    override fun toString(): String {
        return "LookUpTableTransformation(filter=$filter)"
    }
}
