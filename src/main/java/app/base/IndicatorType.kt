/*
 * Toolbar navigation modes read by BaseActivity.setupToolbar: an icon resource (0 for none) plus
 * the home and Up flags.
 */
package app.base

import androidx.annotation.DrawableRes
import com.valrivel.android.R

enum class IndicatorType(
    @DrawableRes val drawableRes: Int,
    val isHomeEnabled: Boolean,
    val isHomeAsUpEnabled: Boolean
) {
    NONE(0, false, false),
    BACK(R.drawable.ic_back_button, true, true),
    CLOSE(R.drawable.ic_close, true, true)
}
