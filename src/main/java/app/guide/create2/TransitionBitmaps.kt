package app.guide.create2

import android.graphics.Bitmap

/**
 * The pictures handed over between the editor and the advanced editor for their transition:
 * startBitmap is taken once by the advanced editor's first page, endBitmap is its last page's
 * preview when it leaves. Read and written under [lock].
 */
object TransitionBitmaps {
    val lock = Any()
    var startBitmap: Bitmap? = null
    var endBitmap: Bitmap? = null
}
