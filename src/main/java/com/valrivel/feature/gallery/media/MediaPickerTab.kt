package com.valrivel.feature.gallery.media

/** The picker tab under the name the gallery screen uses; PickerType holds the constants. */
typealias MediaPickerTab = app.media.picker.PickerType
