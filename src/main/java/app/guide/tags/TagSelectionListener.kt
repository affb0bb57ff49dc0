/*
 * Click listener for the three tag lists of SecondaryTagsFragment. On each click it sums their
 * selected counts into the view model and replaces the secondary tags with the joined selections
 * of all three lists. It ignores both the clicked tag and the per-list count it receives.
 */
package app.guide.tags

import app.selredex.entity.TagEntity
import com.valrivel.android.R
import com.valrivel.widget.TagsView

class TagSelectionListener(
        private val fragment: SecondaryTagsFragment
    ) : TagsView.TagListener {
    override fun onTagClick(tag: TagEntity, selectedCount: Int) {
        val totalSelectedCount = fragment.requireView().findViewById<TagsView>(R.id.previouslyUsedTags).selectedCount +
                fragment.requireView().findViewById<TagsView>(R.id.popularTags).selectedCount +
                fragment.requireView().findViewById<TagsView>(R.id.newTags).selectedCount
        fragment.viewModel.updateSelectedCount(totalSelectedCount)

        fragment.viewModel.tagsData.apply {
            val selectedTags: List<TagEntity> =
                    fragment.requireView().findViewById<TagsView>(R.id.previouslyUsedTags).selectedTags +
                    fragment.requireView().findViewById<TagsView>(R.id.popularTags).selectedTags +
                    fragment.requireView().findViewById<TagsView>(R.id.newTags).selectedTags

            // Replaces rather than merges, so a tag not selected in any of the three lists is
            // dropped.
            secondaryTags = selectedTags
        }
    }
}
