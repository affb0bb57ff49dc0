/*
 * Supplies a lazily created, anti-aliased white TextPaint in the regular AvenirNext font from
 * FontCatalog.
 */
package app.glide

import android.content.Context
import android.text.TextPaint
import androidx.core.content.res.ResourcesCompat
import com.valrivel.android.R
import app.guide.fontselector.FontType
import app.progress.FontCatalog

class WatermarkPaint(private val context: Context) {

    private val textSize = 36f
    private val maxWidth = 1000f

    /**
     * Built on first access, so the font and colour are read from the context once, at that point.
     */
    val paint by lazy {
        val safariFont = FontCatalog.getRegularFontRes(FontType.AvenirNext)
        val p = TextPaint()
        p.isAntiAlias = true
        p.typeface = ResourcesCompat.getFont(context, safariFont)
        p.color = context.getColor(R.color.white)

        p
    }

}
