package com.valrivel.feature.guide.preview

import app.guide.model2.LoadState

/** Shows the non-blocking progress while the guide loads and hides it once loaded. */
class OnLoadingChangedHandler(private val activity: ValrivelPreviewActivity) : (LoadState) -> Unit {
    override fun invoke(state: LoadState) {
        if (state == LoadState.Loading) activity.showProgress() else activity.hideProgress()
    }
}
