/*
 * Swaps the pager adapter's guides for a new list and animates the change with DiffUtil; it does
 * nothing while the host has no adapter.
 */
package app.guide.preview

import androidx.recyclerview.widget.DiffUtil
import app.guide.dto.PublishedGuide

internal class GuidesUpdateListener(
    private val host: GuideListPreviewFragment
) : Function1<List<PublishedGuide>, Unit> {
    override fun invoke(guides: List<PublishedGuide>) {
        val adapter = host.pagerAdapter ?: return
        // The diff is computed before clearing, while adapter.guides still holds the old items.
        val diffResult = DiffUtil.calculateDiff(GuideDiffCallback(adapter.guides, guides))
        adapter.guides.clear()
        adapter.guides.addAll(guides)
        adapter.itemIds = adapter.guides.map { it.guideId.toLong() }
        diffResult.dispatchUpdatesTo(adapter)
    }
}
