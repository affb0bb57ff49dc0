/*
 * Shows a guide's cover image and its view count. bind uses a decoded bitmap from the map, keyed
 * by the background media URL, when one is present. Otherwise it loads that URL through the
 * injected ImageLoader with a placeholder, and then shows or hides the views group.
 */
package com.valrivel.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.glide.ImageLoader
import app.guide.model2.ShareableGridGuide
import app.progress.CountFormatter
import com.valrivel.android.R
import com.valrivel.android.databinding.ViewShareableGridGuideBinding
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ShareableGridGuideView(context: Context, attributes: AttributeSet) :
    ConstraintLayout(context, attributes, 0), KoinComponent {

    /**
     * Resolved through Koin the first time bind needs to load an image.
     */
    private val imageLoader: ImageLoader by inject()
    private val viewBinding: ViewShareableGridGuideBinding

    init {
        viewBinding = ViewShareableGridGuideBinding.inflate(LayoutInflater.from(context), this)
    }

    private fun setViews(viewsCount: Int) {
        // A count of zero or less hides the whole views group instead of showing 0.
        if (viewsCount > 0) {
            viewBinding.viewsCount.text = CountFormatter.format(viewsCount.toLong())
            viewBinding.viewsGroup.visibility = View.VISIBLE
        } else viewBinding.viewsGroup.visibility = View.GONE
    }

    fun bind(model: ShareableGridGuide, bitmaps: HashMap<String, Bitmap>) {
        val url = model.backgroundMediaUrl
        val bitmap = bitmaps[url]

        if (bitmap != null) {
            viewBinding.coverPicture.setImageBitmap(bitmap)
        } else {
            imageLoader.load(
                url,
                viewBinding.coverPicture,
                R.drawable.draft_placeholder
            )
        }

        setViews(model.views)
    }
}
