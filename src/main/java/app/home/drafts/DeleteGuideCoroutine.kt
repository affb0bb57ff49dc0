package app.home.drafts

suspend fun DraftsSectionViewModel.deleteGuide(id: Long) {
    val guide = this.selreDexRepository.getGuide(id)
    // Media cleanup needs the loaded guide; cancelling and row deletion below run even without it.
    if (guide != null) {
        val mediaEntities = guide.mediaEntities
        if (mediaEntities != null) {
            // Processed cache entries are keyed by draft id and media sort order.
            mediaEntities.map { it -> it.localMediaEntity.sortOrder }.forEach { this.mediaProcessor.processedCache.delete(id, it) }
        }
        this.pelsaRexRepository.collectAllMediaUris(guide).forEach { this.fileManager.deleteFileFromUri(it) }
        this.fileManager.deleteFilesDirEntry(this.fileManager.draftPathFor(guide.selreDex.rowId))
    }
    this.mediaProcessor.cancelPending()
    this.selreDexRepository.deleteGuide(id)
}
