/*
 * Loads a draft guide and fills tagsData for the tag screen. It restores the stored remark as a
 * selected emoji, then fetches all tags and recent tags on the IO dispatcher, one after the other.
 * The guide's selected tag values are split into main tags found in the catalogue, secondary tags
 * for the rest, and custom tags. The filled tagsData is published, or the first error is posted,
 * and the state is then set to Idle.
 */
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
    val allTagsResult = withContext(Dispatchers.IO) {
        tagsRepository.getTags(emptyList())
    }
    val recentsResult = withContext(Dispatchers.IO) {
        tagsRepository.getRecentTags()
    }
    tagsData.apply {
        selectedTags = (guide?.selreDex?.tags?.filterNotNull() ?: emptyList()).toSet()

        // Both lists are replaced only when both calls return data; otherwise allTags and
        // recentTags keep their earlier values.
        if (allTagsResult.hasData && recentsResult.hasData) {
            allTagsResult.onData {
                allTags = it.orEmpty()
            }

            recentsResult.onData {
                recentTags = it.orEmpty()
            }
        }

        mainTags = allTags.filter {
            selectedTags.contains(it.tagValue)
        }

        // Example: with selected {a, b} and allTags holding only a, main is [a] and secondary is
        // [b]; custom is also [b] unless b is a recent tag or a subtag of a.
        secondaryTags = ((selectedTags - mainTags.map { it.tagValue }).map { TagEntity(
            name = it,
            tagValue = it
        ) })

        val sublist = mainTags
            .mapNotNull { it.subtags }
            .flatten()
            .map { it.tagValue }

        // Selected tags that are neither main, recent nor sub tags
        customTags = (selectedTags -
                mainTags.map { it.tagValue } -
                recentTags -
                sublist
                ).map {
            TagEntity(name = it, tagValue = it)
        }

        if (allTagsResult.hasError || recentsResult.hasError) {
            val ex = listOfNotNull(allTagsResult.error, recentsResult.error).firstOrNull()
            ex?.let { postError(it) }
        } else {

            mutableTagsData.value = this
        }
    }
    stateLiveData.value = ProgressState.Idle
}
