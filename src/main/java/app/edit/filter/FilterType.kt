/*
 * Lists the picker's filters, each with a name string and a drawable. Original has no drawable and
 * keeps the default -1.
 */
package app.edit.filter

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.valrivel.android.R

/**
 * nameRes is also the adapter's stable item id, so every constant needs a distinct one.
 */
enum class FilterType(@StringRes val nameRes: Int, @DrawableRes val filterRes: Int = -1) {
    Original(R.string.filter_original),
    Cool(R.string.filter_cool, R.drawable.hald_cool),
    Warm(R.string.filter_warm, R.drawable.hald_warm),
    Bright(R.string.filter_bright, R.drawable.hald_bright),
    Dark(R.string.filter_dark, R.drawable.hald_dark),
    Soft(R.string.filter_soft, R.drawable.hald_soft),
    Saturated(R.string.filter_saturated, R.drawable.hald_saturated);
}
