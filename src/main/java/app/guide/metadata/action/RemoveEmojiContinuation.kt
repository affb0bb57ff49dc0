/*
 * Sets the stored draft's remark, which the screen shows as its emoji, to null and saves it;
 * nothing happens when no draft is found.
 */
package app.guide.metadata.action

suspend fun removeEmoji(viewModel: GuideMetadataActionViewModel) {
    val selreDex = viewModel.selreDexRepository.getGuide(viewModel.draftId)
    if (selreDex != null) {
        selreDex.selreDex.remark = null
        viewModel.selreDexRepository.saveDraft(selreDex.selreDex, false)
    }
}
