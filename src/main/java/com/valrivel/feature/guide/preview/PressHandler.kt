package com.valrivel.feature.guide.preview

/** The press callback of the viewer's touch listener; a press changes nothing on this screen. */
class PressHandler(private val activity: ValrivelPreviewActivity) : (Boolean) -> Unit {
    override fun invoke(pressed: Boolean) = Unit
}
