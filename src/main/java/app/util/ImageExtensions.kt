package app.util

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.edit.filter.FilterType
import app.glide.ImageLoader
import com.valrivel.android.R
import kotlin.math.roundToInt

/** Loads url into imageView through the filter; callback gets each drawable that arrives. */
fun ImageLoader.loadImage(url: String?, imageView: ImageView, transformation: FilterType = FilterType.Original, callback: ((Drawable) -> Unit)? = null) =
    loadFilteredImage(url, imageView, 0, null, transformation, callback)

/** Loads a user's avatar, the default avatar showing until it arrives or when it fails. */
fun ImageLoader.loadAvatar(url: String?, imageView: ImageView) =
    loadImageWithPlaceholder(url, imageView, R.drawable.ic_default_avatar)

fun Fragment.getColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(requireContext(), colorRes)

/** A colour given as hex, with or without its '#'. */
fun String.parseColor(): Int = ViewUtils.parseColor(this)

private val HEX_COLOR = Regex("#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})")

/** The hex colour with its '#', or null when this is no 6- or 8-digit hex colour. */
fun String.toHexColorOrNull(): String? = (if (startsWith("#")) this else "#$this").takeIf { HEX_COLOR.matches(it) }

fun Float.roundToPx(): Int = roundToInt()

/** Video encoders take even sizes only: an export size is rounded down to an even one. */
fun Int.alignSize(isExport: Boolean): Int = if (isExport && this % 2 != 0) this - 1 else this

fun <T> Array<T>.toArrayList(): ArrayList<T> = ArrayList(asList())

fun View.setOnSafeClickListener(action: (View) -> Unit) = setDebouncedClickListener(action = action)
