/*
 * Lets the user pick secondary tags from three TagsView groups: previously used tags, subtags of
 * the main tags and custom tags. On each tagsLiveData emission it refills the groups, reselects
 * the stored secondary tags, then writes the combined selection and its count back into the shared
 * GuideMetadataViewModel. Setup happens in onActivityCreated, after the view exists, because every
 * step uses requireView.
 */
package app.guide.tags

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.base.BaseSharedViewModelFragment
import app.base.IndicatorType
import app.selredex.entity.TagEntity
import app.util.observe
import com.valrivel.android.R
import com.valrivel.widget.TagsView

class SecondaryTagsFragment : BaseSharedViewModelFragment<GuideMetadataViewModel>(GuideMetadataViewModel::class) {

    companion object {
        const val ZERO = 0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The host must implement AddNewTagsListener; otherwise the cast throws ClassCastException
        // when the text is tapped.
        requireView().findViewById<TextView>(R.id.addNewTags).setOnClickListener {
            (requireHostActivity() as AddNewTagsListener).onAddNewTagsClick()
        }
        requireHostActivity().setupToolbar(
            IndicatorType.BACK, getString(R.string.title_add_tags)
        )

        // One listener instance is shared by all three groups.
        val tagSelectionListener = TagSelectionListener(this)
        requireView().findViewById<TagsView>(R.id.previouslyUsedTags).let {
            it.styled = true
            it.setTagsViewListener(tagSelectionListener)
        }
        requireView().findViewById<TagsView>(R.id.popularTags).let {
            it.styled = true
            it.setTagsViewListener(tagSelectionListener)
        }
        // Unlike the other two groups, the custom group is not set to styled.
        requireView().findViewById<TagsView>(R.id.newTags).let {
            it.setTagsViewListener(tagSelectionListener)
        }

        observe(viewModel.tagsLiveData) {
            // With no recent tags this section keeps its layout visibility and earlier contents.
            if (it.recentTags.isNotEmpty()) {
                requireView().findViewById<TextView>(R.id.labelPreviouslyUsed).visibility = View.VISIBLE
                requireView().findViewById<TagsView>(R.id.previouslyUsedTags).visibility = View.VISIBLE
                // Recent tags are plain strings, so each becomes a TagEntity using the same string
                // as name and value.
                requireView().findViewById<TagsView>(R.id.previouslyUsedTags).setTags(it.recentTags.map { tag ->
                    TagEntity(name = tag, tagValue = tag)
                })
                // Preselection matches by tagValue, so a stored secondary tag shows as selected in
                // every group that holds that value.
                requireView().findViewById<TagsView>(R.id.previouslyUsedTags).let { tagsView ->
                    tagsView.selectTags(it.secondaryTags.map { tagEntity -> tagEntity.tagValue })
                }
            }

            // Like the recent section, this one is only revealed and filled when custom tags
            // exist.
            if (it.customTags.isNotEmpty()) {
                requireView().findViewById<TextView>(R.id.newTagsLabel).visibility = View.VISIBLE
                requireView().findViewById<TagsView>(R.id.newTags).visibility = View.VISIBLE
                requireView().findViewById<TagsView>(R.id.newTags).setTags(it.customTags)
                requireView().findViewById<TagsView>(R.id.newTags).let { tagsView ->
                    tagsView.selectTags(it.secondaryTags.map { tagEntity -> tagEntity.tagValue })
                }
            }

            // Popular tags are the flattened subtags of all main tags; a main tag with null
            // subtags adds none, so main tags with 2 and 3 subtags give 5 entries.
            requireView().findViewById<TagsView>(R.id.popularTags).setTags(it.mainTags.flatMap { tagEntity ->
                tagEntity.subtags ?: emptyList()
            }.toMutableList())

            requireView().findViewById<TagsView>(R.id.popularTags).let { tagsView ->
                tagsView.selectTags(it.secondaryTags.map { tagEntity -> tagEntity.tagValue })
            }

            // The selection is read back from the views after reselecting, so it reflects exactly
            // what the three groups hold.
            val selectedTags = requireView().findViewById<TagsView>(R.id.previouslyUsedTags).selectedTags +
                    requireView().findViewById<TagsView>(R.id.popularTags).selectedTags +
                    requireView().findViewById<TagsView>(R.id.newTags).selectedTags
            // Assigning to tagsData does not emit through tagsLiveData, so this observer is not
            // run again by its own write.
            viewModel.tagsData.secondaryTags = selectedTags

            // The count sums all three groups, so hasSelection becomes true when any group has at
            // least one selected tag.
            viewModel.updateSelectedCount(requireView().findViewById<TagsView>(R.id.previouslyUsedTags).selectedCount +
                    requireView().findViewById<TagsView>(R.id.popularTags).selectedCount +
                    requireView().findViewById<TagsView>(R.id.newTags).selectedCount
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_add_secondary_tags
    }
}
