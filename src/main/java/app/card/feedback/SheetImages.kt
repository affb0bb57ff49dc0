package app.card.feedback

import android.widget.ImageView
import app.glide.ImageLoader
import app.util.ViewUtils
import com.valrivel.android.R

/** Loads the guide's cover [url] into [view], showing the draft placeholder until it arrives. */
fun ViewUtils.loadWithPlaceholder(imageLoader: ImageLoader, url: String, view: ImageView) =
    imageLoader.loadImageWithPlaceholder(url, view, R.drawable.draft_placeholder)
