/*
 * Screen view for the media picker, named by picker type, e.g. PickerType.Split gives "Media
 * Picker - Split".
 */
package app.analytics.screen.screens

import app.media.picker.PickerType

class MediaPickerScreen(tab: PickerType) : ScreenEvent(
    when (tab) {
        PickerType.Multiple -> "Media Picker - Multiple"
        PickerType.Split -> "Media Picker - Split"
    },
    "Media Picker",
    emptyMap()
)
