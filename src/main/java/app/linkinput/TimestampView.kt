package app.linkinput

import android.content.Context
import android.graphics.Typeface
import android.text.format.DateUtils
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.roundToLong

/** One time label under the split timeline's thumbnails (m:ss); the marked one is bold. */
class TimestampView(context: Context) : AppCompatTextView(context) {

    init {
        textSize = 10f
        maxLines = 1
    }

    fun setTimeStampSeconds(seconds: Float) {
        text = DateUtils.formatElapsedTime(seconds.roundToLong())
    }

    fun setLastItem(isLast: Boolean) {
        setTypeface(null, if (isLast) Typeface.BOLD else Typeface.NORMAL)
    }
}
