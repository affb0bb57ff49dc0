/*
 * Finishes a successful publish for one guide. On a first publish, when the view model has no
 * publishedGuideId, it moves the final media into a directory named by the remote guide id. On an
 * update it deletes the files there that the guide no longer references. Both paths then refresh
 * downloads, stamp the draft with a save date and the remote id, save it, and post the result.
 */
package app.guide.create2

import android.net.Uri
import app.analytics.guidecreate.event.GuideCreateEvent
import app.guide.create2.GuideCreateViewModel
import app.guide.dto.PublishedGuide
import app.selredex.entity.SelreDexWithRelations
import app.util.ViewUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.util.Date

class PublishBodyCoroutine constructor(
    private val guide: SelreDexWithRelations,
    private val viewModel: GuideCreateViewModel,
    private val guideId: Long
) {

    suspend operator fun invoke(result: PublishedGuide) {

        // Serialized before the mutations below, so the tracker event carries the guide before
        // saveDate and remoteId change.
        val draftJson = viewModel.gson.toJson(guide)
        if (viewModel.publishedGuideId == null) {
            viewModel.guideCreateTracker.send(GuideCreateEvent(draftJson, false))

            // Move the final media files into the guide's storage directory
            viewModel.mediaRepository.collectFinalMediaAndThumbnails(guide).forEach { uri ->
                val file = File(uri.path!!)
                // The target depends only on result.guideId and is created when the first file
                // finds it missing.
                val currentDir = ViewUtils.subDirectory(viewModel.fileManager.context.filesDir, result.guideId)
                if (!currentDir.exists()) {
                    currentDir.mkdirs()
                }
                // The file keeps its name, so its new path is the guide directory plus the
                // original file name.
                file.renameTo(File(currentDir, file.name))
            }

            viewModel.selectedUris.addAll(viewModel.mediaRepository.collectAllMediaUris(guide))
            viewModel.updateGuideAfterFileCleanup(result.guideId, guide)
            FirebaseCrashlytics.getInstance().recordException(Exception("Published guide: $guide"))
        } else {
            viewModel.guideCreateTracker.send(GuideCreateEvent(draftJson, true))
            viewModel.updateGuideAfterFileCleanup(result.guideId, guide)

            // Delete every file of the guide directory that is neither a media file nor the music file
            val musicPath = guide.selreDex.musicUrl?.let { viewModel.fileManager.findExistingFile(it, result.guideId) }?.path
            // Keep-list: every media URI, plus the music file path when one exists, reduced to
            // file-system paths.
            val otherFilePaths = viewModel.mediaRepository.collectAllMediaUris(guide)
                .let { uris -> if (musicPath != null) uris.plus(musicPath) else uris }
                .mapNotNull { Uri.parse(it).path }

            val dir = File(viewModel.fileManager.context.filesDir, result.guideId)
            if (dir.exists() && dir.isDirectory) {
                // Files are matched by exact path string, so a file survives only if its path
                // equals one in the keep-list.
                dir.listFiles()?.forEach { file ->
                    if (!otherFilePaths.contains(file.path)) {
                        viewModel.fileManager.deleteQuietly(file)
                    }
                }
            }
            FirebaseCrashlytics.getInstance().recordException(Exception("Updated guide: $guide"))
        }
        viewModel.downloadProductsPictures(false)
        viewModel.downloadMusic(result.guideId)

        guide.selreDex.saveDate = Date()
        guide.selreDex.remoteId = result.guideId
        // Saved after saveDate and remoteId are set, so the stored draft links to the published
        // guide.
        viewModel.guideRepository.saveDraft(guide.copy(), true)
        // Uses the original local guideId, not the remote result id.
        viewModel.guideRepository.countDrafts(guideId)
        val publishedGuideCount = viewModel.publishedGuideRepository.getTotalGuideCount()
        // Posted last, pairing the publish result with the total count of published guides.
        viewModel.publishedEvent.postValue(Pair(result, publishedGuideCount))
    }
}
