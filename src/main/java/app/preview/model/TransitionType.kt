/*
 * Available transitions, each with a lookup name, a display name string and a drawable.
 */
package app.preview.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.valrivel.android.R

enum class TransitionType(
    val nameString: String,
    @StringRes val displayNameRes: Int,
    @DrawableRes val resourceId: Int
) {
    Directional("directional", R.string.transition_name_directional, R.drawable.directional),
    Fade("fade", R.string.transition_name_fade, R.drawable.fade),
    ColorFade("colorFade", R.string.transition_name_color_fade, -1),
    WindowSlice("windowSlice", R.string.transition_name_window_slice, R.drawable.window),
    CrossHatch("crossHatch", R.string.transition_name_cross_hatch, R.drawable.cross_hatch),
    /**
     * The lookup name polkaDotsCurtain differs from the constant name, so findByName must be given
     * that exact string.
     */
    PolkaDotCurtain("polkaDotsCurtain", R.string.transition_name_polka_dots_curtain, R.drawable.polkadot),
    Airy("airy", R.string.transition_name_airy, R.drawable.airy),
    ;

    companion object {
        /**
         * Scans every constant for an exact, case-sensitive nameString match and returns null for
         * a null or unknown name; "colorFade" gives ColorFade, while "ColorFade" gives null.
         */
        fun findByName(string: String?) = values().find { it.nameString == string }
    }
}
