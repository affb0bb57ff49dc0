package app.linkinput

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.ImageView

/** The frame of the full share image: the captured foreground (binding.image) on a card background. */
class ShareableGuideCardView(context: Context) : FrameLayout(context) {

    class Binding(val image: ImageView)

    val binding = Binding(ImageView(context).apply { adjustViewBounds = true })

    init {
        setBackgroundColor(Color.rgb(0xF4, 0xEE, 0xE6))
        val padding = (24 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(binding.image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
