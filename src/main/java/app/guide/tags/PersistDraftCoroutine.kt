/*
 * Stamps the guide with the save time, its main plus secondary tag values and the emoji remark,
 * saves a copy as a draft, reloads it by the returned id and fires saveTrigger; it does nothing
 * without a guide.
 */
package app.guide.tags

import java.util.Date

internal suspend fun GuideMetadataViewModel.persistDraft() {
    val guideBound = guide ?: return

    guideBound.selreDex.saveDate = Date()
    guide?.selreDex?.tags = (tagsData.mainTags + tagsData.secondaryTags).map { it.tagValue }
    guide?.selreDex?.remark = emojiState?.value

    val guideId = selreDexRepository.saveDraft(guideBound.copy(), false)
    guide = selreDexRepository.getGuide(guideId)

    saveTrigger.value = Unit
}
