package app.media.audio.size

import android.util.Size
import app.guide.formats.PinFormat
import app.util.ensureEven

/** The aspect in its smallest whole terms: 1080 by 1920 gives 9 by 16. */
fun getGcd(aspect: PinFormat.FormatAspect): PinFormat.FormatAspect {
    var a = aspect.width.toInt()
    var b = aspect.height.toInt()
    while (b != 0) a = b.also { b = a % b }
    return if (a == 0) aspect else PinFormat.FormatAspect(aspect.width / a, aspect.height / a)
}

fun isPortrait(aspect: PinFormat.FormatAspect): Boolean = aspect.height > aspect.width

/** Portrait exports: 1080 px wide, the height from the aspect. */
fun getVideoSize(aspect: PinFormat.FormatAspect): Size =
    Size(1080, (1080 * aspect.height / aspect.width).toInt()).ensureEven()

/** Square and landscape exports: 1080 px high at most, the width from the aspect. */
fun getImageSize(aspect: PinFormat.FormatAspect): Size =
    Size((1080 * aspect.width / aspect.height).toInt(), 1080).ensureEven()
