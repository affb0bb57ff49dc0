package com.valrivel.feature.guide.preview

import app.guide.preview.ValrivelPreviewViewModel
import com.valrivel.domain.guide.content.preview.PreviewItem

/** Puts the loaded pages into the viewer's pager, one page per item. */
class OnPagesChangedHandler(
    private val viewModel: ValrivelPreviewViewModel,
    private val activity: ValrivelPreviewActivity
) : (List<PreviewItem>) -> Unit {
    override fun invoke(pages: List<PreviewItem>) {
        activity.adapter.items.clear()
        activity.adapter.items.addAll(pages)
        activity.adapter.notifyDataSetChanged()
    }
}
