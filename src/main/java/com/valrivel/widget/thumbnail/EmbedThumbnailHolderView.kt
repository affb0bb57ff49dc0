/*
 * A card that inflates view_embed_thumbnail_holder into itself with a flat, rounded grey style,
 * and looks up child views by id through a per-instance cache.
 */
package com.valrivel.widget.thumbnail

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import app.util.ViewUtils
import com.valrivel.android.R

class EmbedThumbnailHolderView(context: Context, set: AttributeSet?) : CardView(context, set, 0) {

    private val viewCache: HashMap<Int, View?> = HashMap()

    init {
        ViewUtils.inflateInto(this, R.layout.view_embed_thumbnail_holder, true)
        setCardBackgroundColor(resources.getColor(R.color.embed_light_grey))
        elevation = 0f
        radius = resources.getDimension(R.dimen.preview_thumbnail_card_radius)
    }

    fun <T : View> findViewCached(id: Int): T {
        var view = viewCache[id]
        // A null stored for an id not found reads the same as absent, so such ids are searched
        // again each time.
        if (view == null) {
            view = findViewById<View>(id)
            viewCache[id] = view
        }
        // The cast is unchecked, so asking for the wrong view type fails where the caller uses the
        // result.
        @Suppress("UNCHECKED_CAST")
        return view as T
    }
}
