/*
 * Lets the user choose top-level tags from a styled TagsView and keeps the choice in the shared
 * view model's tagsData. Each click reports the selected count and drops secondary tags that
 * belong to a main tag which is no longer selected. When tagsLiveData emits, the view is refilled
 * and the stored main tags are selected again by value.
 */
package app.guide.tags

import android.os.Bundle
import app.base.setupToolbar
import app.base.BaseSharedViewModelFragment
import app.base.IndicatorType
import app.selredex.entity.TagEntity
import app.util.observeLiveData
import com.valrivel.android.R
import com.valrivel.widget.TagsView

class AddTagsFragment : BaseSharedViewModelFragment<GuideMetadataViewModel>(GuideMetadataViewModel::class) {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar(requireHostActivity(), IndicatorType.BACK, getString(R.string.choose_categories), null, true)

        with (requireView().findViewById<TagsView>(R.id.tagsView)) {
            styled = true
            setTagsViewListener(object : TagsView.TagListener {
                override fun onTagClick(tag: TagEntity, selectedCount: Int) {
                    viewModel.updateSelectedCount(selectedCount)

                    viewModel.tagsData.apply {
                        val selectedTags = requireView().findViewById<TagsView>(R.id.tagsView).selectedTags

                        // Remove the sub tags of deselected top level tags
                        val deselectedTags = mainTags.subtract(selectedTags)
                        // Subtracting from the old mainTags yields only tags that were selected
                        // before and are not now; e.g. deselecting "food" with subtags {pizza,
                        // sushi} turns secondaryTags [pizza, hiking] into [hiking].
                        val newTags = deselectedTags.mapNotNull { deselectedTag ->
                            deselectedTag.subtags?.toList()
                        }.flatten()

                        // Step 1: Extract the tag values from 'newTags' into a Set
                        val newTagValues = newTags.map { it.tagValue }.toSet()

                        // Step 2: Copy 'secondaryTags' and collect the elements to remove
                        val sourceList = secondaryTags.toMutableList()
                        val toRemove = sourceList.filter { secondaryTag ->
                            newTagValues.contains(secondaryTag.tagValue)
                        }

                        // Step 3: Remove elements from 'sourceList' that are present in 'toRemove'
                        toRemove.forEach { sourceList.remove(it) }

                        // Step 4: Update 'secondaryTags' with the modified 'sourceList'
                        secondaryTags = sourceList

                        // Update top level tags
                        mainTags = selectedTags
                    }
                }
            })
        }

        observeLiveData(viewModel.tagsLiveData) { tagsData ->
            requireView().findViewById<TagsView>(R.id.tagsView).apply {
                setTags(tagsData.allTags)
                selectTags(tagsData.mainTags.map { it.tagValue })
            }

            // The count is reset from the stored main tags, not read back from the view.
            viewModel.updateSelectedCount(tagsData.mainTags.count())
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_add_tags
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Overrides the base class's progress display with nothing, so this screen shows no progress
     * indicator.
     */
    override fun showProgress() {
        // NO-OP
    }
}
