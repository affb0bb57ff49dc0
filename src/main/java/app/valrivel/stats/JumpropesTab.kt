/*
 * Defines the Recent and Top tabs, each exposing its label string resource through
 * TextResProvider.
 */
package app.valrivel.stats

import androidx.annotation.StringRes
import com.valrivel.android.R

enum class JumpropesTab(
    @StringRes override val textResId: Int
): TextResProvider {
    Recent(R.string.my_jumpropes_tab_recent),
    Top(R.string.my_jumpropes_tab_top);

    companion object
}
