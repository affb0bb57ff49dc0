package app.guide.stickers

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.valrivel.android.R

/**
 * One sticker on the overlay: its gif and its remove button. [scale] scales both axes alike.
 */
open class StickerItemView(context: Context) : FrameLayout(context) {

    /** Set once the overlay has placed the sticker from its model. */
    var initializedWithModel = false

    var scale: Float
        get() = scaleX
        set(value) {
            scaleX = value
            scaleY = value
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_sticker_item, this, true)
    }
}
