/*
 * A clickable thumbnail that loads a local media item through an injected ImageLoader and shows a
 * count badge or an add icon.
 */
package com.valrivel.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.glide.ImageLoader
import app.selredex.entity.LocalMediaEntity
import app.ui.binding.ViewMediaThumbnailBinding
import app.util.loadThumbnail
import app.util.setVisible
import com.valrivel.android.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MediaThumbnailView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0), KoinComponent {
	private val imageLoader: ImageLoader by inject()
	private val binding = ViewMediaThumbnailBinding.inflate(LayoutInflater.from(context), this)

	init {
		isClickable = true
		isFocusable = true
	}

	fun loadMedia(media: LocalMediaEntity) {
		loadThumbnail(media, binding.thumbnail, imageLoader)
	}

	/**
	 * Above 9 the badge shows the nine_plus string, 2 to 9 show the number, and 1 or less shows
	 * the add icon. For example, 12 shows nine_plus and 5 shows "5".
	 */
	fun setMediaCountBadge(mediaCount: Int) {
		when {
			mediaCount > 9 -> {
				binding.addMediaIcon.visibility = View.GONE
				binding.addMediaCount.visibility = View.VISIBLE
				binding.addMediaCount.setText(R.string.nine_plus)
			}
			mediaCount > 1 -> {
				binding.addMediaIcon.visibility = View.GONE
				binding.addMediaCount.visibility = View.VISIBLE
				binding.addMediaCount.text = mediaCount.toString()
			}
			else -> {
				binding.addMediaIcon.visibility = View.VISIBLE
				binding.addMediaCount.visibility = View.GONE
				// The label shows only for exactly 1; the count branches leave it as it was.
				binding.mediaLabel.setVisible(mediaCount > 0)
			}
		}
	}
}
