package app.guide.tags

import app.guide.model2.ProgressState
import app.selredex.entity.TagEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GuideMetadataViewModel.tagsInit(draftId: Long) {
    guide = selreDexRepository.getGuide(draftId)
    guide?.selreDex?.remark?.let { remark ->
        emojiState = EmojiViewState(value = remark, state = EmojiViewState.State.Selected)
    }
    // withContext suspends until the block finishes, so both lookups run one after the other and
    // each value is already the result.
    val allTagsDeferred = withContext(Dispatchers.IO) {
        tagsRepository.getTags()
    }
    val recentsDeferred = withContext(Dispatchers.IO) {
        tagsRepository.getRecentTags()
    }
    tagsData.apply {
        selectedTags = (guide?.selreDex?.tags?.filterNotNull() ?: emptyList()).toSet()

        val allTags = allTagsDeferred
        val recents = recentsDeferred
        // If either lookup lacks data, neither list is replaced and the previous values are used
        // below.
        if (allTags.hasData() && recents.hasData()) {
            allTags.onData {
                allTagsData = it
            }

            recents.onData {
                recentTagsData = it
            }
        }

        mainTagsData = allTagsData.filter {
            selectedTags.contains(it.tagValue)
        }

        // Selected values missing from the full tag list, e.g. selected {a, x} with all tags [a]
        // gives secondary [x].
        secondaryTagsData = ((selectedTags - mainTagsData.map { it.tagValue }).map { TagEntity(
            name = it,
            tagValue = it
        ) })

        val sublist = mainTagsData
            .mapNotNull { it.subtags }
            .flatten()
            .map { it.tagValue }

        // Selected tags that are neither main, recent nor sub tags
        customTagsData = (selectedTags -
                mainTagsData.map { it.tagValue } -
                recentTagsData -
                sublist
                ).map {
            TagEntity(name = it, tagValue = it)
        }

        // The all-tags error wins when both fail; the data is then not published, though idle is
        // still set.
        if (allTags.hasError() || recents.hasError()) {
            val ex = listOfNotNull(allTags.error, recents.error).firstOrNull()
            ex?.let { postError(it) }
        } else {

            mutableTagsDataLiveData.value = this
        }
    }
    stateLiveData.value = ProgressState.Idle
}
