package app.ui.binding

// fragment_font_selector's two selectors under the names FontSelectorFragment reads them by.

val FontPickerBinding.titleFontSelector get() = leftFont

val FontPickerBinding.cardFontSelector get() = rightFont
