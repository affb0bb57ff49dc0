package app.guide.export

internal suspend fun GuideExportViewModel.deleteDraft(
    draftId: String,
    timestamp: Long,
    deleteRemote: Boolean
) {
    // Scheduled first, so cleanup is queued even if a delete below throws.
    cleanupScheduler.scheduleCleanup(draftId)

    // Delete the draft.
    guideRepository.deleteGuide(timestamp)
    // Only when the caller asks for it.
    if (deleteRemote) publishedGuideRepository.deleteGuide(draftId)
}
