/*
 * Picker page kinds; the ordinal is the pager position and title is the tab label's string
 * resource.
 */
package app.media.picker

import com.valrivel.android.R

enum class PickerType(val title: Int) {
    Multiple(R.string.media_picker_pick_multiple),
    Split(R.string.media_picker_split_video)
}
