package com.valrivel.feature.guide.preview

/** Hands a load error to the activity's error handling. */
class OnErrorChangedHandler(private val activity: ValrivelPreviewActivity) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        activity.handleError(error)
    }
}
