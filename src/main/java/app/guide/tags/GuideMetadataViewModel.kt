/*
 * Shared state for the guide metadata screens: the guide, tag and emoji-suggestion sources, the
 * guide being edited, and LiveData streams that fragments and action callbacks observe. Mutable
 * sources are internal and exposed through read-only LiveData views.
 */
package app.guide.tags

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.base.SingleEventLiveData
import b.b.e.a.emoji.EmojiSuggestionSource
import app.guide.repository.GuideRepository
import app.selredex.entity.SelreDexWithRelations
import app.selredex.entity.TagEntity
import app.tags.repository.TagsRepository

class GuideMetadataViewModel(
    val selreDexRepository: GuideRepository,
    internal val tagsRepository: TagsRepository,
    val emojiRepository: EmojiSuggestionSource
) : BaseViewModel() {

    var guide: SelreDexWithRelations? = null
    var emojiState: EmojiViewState? = null

    internal val mutableTagsData = MutableLiveData<TagsData>()
    /**
     * A plain object, not LiveData: fragments assign its fields directly (SecondaryTagsFragment
     * sets secondaryTags), and these writes emit nothing through tagsLiveData.
     */
    val tagsData = TagsData()
    val tagsLiveData: LiveData<TagsData> = mutableTagsData

    val emojiStates = SingleEventLiveData<List<EmojiViewState>>()

    /**
     * Internal so only this module can fire it; outside observers get the read-only saveEvents
     * view.
     */
    internal val saveTrigger = MutableLiveData<Unit>()
    val saveEvents: LiveData<Unit> = saveTrigger

    val hasSelection = SingleEventLiveData<Boolean>()
    /**
     * Any positive count means a selection: 3 gives true, 0 gives false.
     */
    fun updateSelectedCount(count: Int) {
        hasSelection.value = count > 0
    }

    val isLoading = SingleEventLiveData<Boolean>()

    /** Whether the user entered tags of their own (AddCustomTagsFragment). */
    val hasCustomTags = MutableLiveData<Boolean>()

    val dismissEvent = SingleEventLiveData<Unit>()

    /**
     * Fields are vars so one instance can be edited in place; recentTags and selectedTags hold
     * plain strings, the other lists hold TagEntity.
     */
    data class TagsData(
        var allTags: List<TagEntity> = emptyList(),
        var recentTags: List<String> = emptyList(),
        var selectedTags: Set<String> = setOf(),
        var mainTags: List<TagEntity> = emptyList(),
        var secondaryTags: List<TagEntity> = emptyList(),
        var customTags: List<TagEntity> = emptyList()
    )
}
