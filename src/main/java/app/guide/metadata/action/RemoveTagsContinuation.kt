/*
 * Sets the stored draft's tags to null and saves it; nothing happens when the id finds no draft.
 */
package app.guide.metadata.action

suspend fun removeTags(viewModel: GuideMetadataActionViewModel) {
  viewModel.selreDexRepository.getGuide(viewModel.draftId)
    ?.let { selreDex ->
      selreDex.selreDex.tags = null
      viewModel.selreDexRepository.saveDraft(selreDex.selreDex, false)
    }
}
