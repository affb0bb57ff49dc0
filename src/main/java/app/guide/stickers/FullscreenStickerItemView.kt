package app.guide.stickers

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.valrivel.android.R

/**
 * A sticker that fills the whole overlay: the same gif view as [StickerItemView], but not one of
 * them, so the overlay neither places it from its model nor lets it be dragged or pinched.
 */
class FullscreenStickerItemView(context: Context) : FrameLayout(context) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_sticker_item, this, true)
    }
}
