package com.valrivel.feature.guide.preview

/** Closes the viewer on every close event. */
class OnCloseChangedHandler(private val activity: ValrivelPreviewActivity) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        activity.finish()
    }
}
