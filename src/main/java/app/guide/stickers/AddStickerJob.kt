/*
 * Loads a sticker's GIF from its local URI and attaches it to the overlay as a new item view. The
 * file is decoded in the caller's coroutine context, and only the view work moves to the main
 * dispatcher. The sticker is also recorded by id in the overlay's stickers map. For non-fullscreen
 * stickers with editing enabled, a remove button deletes both the view and the map entry and
 * reports a Delete operation to operationListener.
 */
package app.guide.stickers

import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.guide.model2.EditAction
import app.guide.model2.StickerModel
import app.guide.model2.StickerOperation
import com.valrivel.android.R
import com.valrivel.feature.guide.edit.stickers.StickerOverlayView
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView
import timber.log.Timber
import java.io.IOException

/**
 * Adds the sticker specified by [sticker] to this view at the given [zOrder].
 */
internal suspend fun StickerOverlayView.addStickerJob(sticker: StickerModel, zOrder: Int) {
    val uri = Uri.parse(sticker.localFileUri) ?: return
    val drawable: GifDrawable
    try {
        // If the file is missing or unreadable, the error is logged and nothing is added to the
        // overlay or the map.
        drawable = GifDrawable(null, uri)
    } catch (e: IOException) {
        Timber.e(e, "Failed to add sticker $sticker to view")
        return
    }
    // change to main dispatcher
    withContext(Dispatchers.Main) {
        Timber.d("Got drawable sticker: $drawable")
        val parentView: FrameLayout
        // Both branches build the same view type, and only the layout params differ: fullscreen
        // fills the overlay, otherwise the view wraps its content pinned to the top left.
        if (sticker.fullscreen) {
            parentView = StickerItemView(context)
            parentView.layoutParams =
                    FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        } else {
            parentView = StickerItemView(context)
            parentView.layoutParams =
                    FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.LEFT)
        }
        // A sticker added with zOrder 3 draws above one with 2, whatever order they were added in.
        parentView.z = zOrder.toFloat()
        // Keeping the model as the tag lets the remove handler read it back from the view itself.
        parentView.tag = sticker
        // A second sticker with the same id replaces the map entry, but the earlier view stays
        // attached.
        stickers[sticker.id] = sticker

        if (!sticker.fullscreen && editingEnabled) {
            val removeButton: CircleImageView = parentView.findViewById(R.id.removeStickerButton)
            removeButton.visibility = View.VISIBLE
            removeButton.setOnClickListener {
                removeView(parentView)
                val tag = parentView.tag
                if (tag is StickerModel) {
                    stickers.remove(tag.id)
                    (operationListener)?.onSelected(StickerOperation(EditAction.Delete, tag))
                }
            }
        }

        val gifImageView = parentView.findViewById<GifImageView>(R.id.gifImageView)
        gifImageView.setImageDrawable(drawable)

        //  add the sticker
        parentView.setOnTouchListener(StickerTouchListener())
        // Adding the view happens on the main dispatcher because the overlay's children may only
        // change on the UI thread.
        addView(parentView)
        requestLayout()
    }
}
