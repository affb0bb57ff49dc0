package app.util

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.edit.filter.FilterType
import app.glide.ImageLoader

/** Loads uri into target through filter (none by default), showing placeholder until then; onLoaded gets the drawable. */
fun ImageLoader.loadFiltered(
    uri: String?,
    target: ImageView,
    @DrawableRes placeholder: Int,
    filter: FilterType = FilterType.Original,
    onLoaded: ((Drawable) -> Unit)? = null
) = loadFilteredImage(uri, target, placeholder, null, filter, onLoaded)
