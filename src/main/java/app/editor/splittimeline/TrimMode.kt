/*
 * Tab modes of the trim screen, each with its title string resource.
 */
package app.editor.splittimeline

import androidx.annotation.StringRes
import com.valrivel.android.R

enum class TrimMode(@StringRes val title: Int) {
    Trim(R.string.trim),
    Cut(R.string.cut),
    Split(R.string.split),
}
