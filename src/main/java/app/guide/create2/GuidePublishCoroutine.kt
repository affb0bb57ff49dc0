/*
 * Publishes the view model's current guide. It reloads the guide from the repository, checks that
 * its local media files still exist, and then sends it to createGuide. Missing files are only
 * reported to Crashlytics, and publishing goes on anyway. Handlers are then registered on the
 * result: PublishBodyCoroutine through onValueSuspend, EditDeletedHandler through onEmpty and
 * PublishErrorHandler through onError.
 */
package app.guide.create2

import android.net.Uri
import app.base.ResultObserverLambda
import app.guide.create2.GuideCreateViewModel
import app.guide.dto.PublishedGuide
import app.prefs.Data
import app.selredex.entity.LocalMediaEntity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import timber.log.Timber

class GuidePublishCoroutine(
    private val viewModel: GuideCreateViewModel
) {

    suspend fun publish() {
        // With no guide or row id the lookup uses 0; if the repository returns null, publish ends
        // here without doing anything.
        var guideId = viewModel.guide?.selreDex?.rowId ?: 0L
        val guide = viewModel.guideRepository.getGuide(guideId) ?: return

        // Checks that the local files of the cover and of every step media still exist; stops at the first missing one
        val mediaAreMissing = run {
            (guide.selreDex.cover?.stillMedia as LocalMediaEntity?)?.let { stillMedia ->
                val uris = listOf(stillMedia.localOriginalFileUri, stillMedia.localEditedFileUri)
                // Both the original and edited URIs must parse to a non-null path of an existing
                // file, so one failing path makes the whole check true.
                if (!uris.map { Uri.parse(it).path }.all { path -> path != null && File(path).exists() }) {
                    Timber.d("Some media for cover $stillMedia does not exist, uris: $uris")
                    return@run true
                }
            }
            // Cards with null mediaEntities are dropped by mapNotNull, and a null cards list skips
            // the loop.
            guide.cards?.mapNotNull { card -> card.mediaEntities }?.forEach { mediaEntities ->
                mediaEntities.forEach { media ->
                    val uris = listOf(media.localMediaEntity.localOriginalFileUri, media.localMediaEntity.localEditedFileUri)
                    if (!uris.map { Uri.parse(it).path }.all { path -> path != null && File(path).exists() }) {
                        Timber.d("Some media for step $media does not exist, uris: $uris")
                        return@run true
                    }
                }
            }
            // Reached only when every checked file exists.
            false
        }

        if (mediaAreMissing) {
            FirebaseCrashlytics.getInstance().recordException(Exception("Guide publish, media files missing for: $guide"))
        }

        val saveResult = viewModel.guideRepository.createGuide(guide)
        // The lambda hands a PublishedGuide value to NoOpResultHandler, which ignores it; any
        // other value yields null.
        saveResult.map(ResultObserverLambda(viewModel, saveResult.map<Any?> { it }) { (it as? PublishedGuide)?.let(NoOpResultHandler) })
        // The original local guideId is passed along, while the remote id comes from the result.
        saveResult.onValueSuspend { result ->
            PublishBodyCoroutine(guide, viewModel, guideId)(result)
        }
        saveResult.onEmpty(EditDeletedHandler(guide, viewModel))
        saveResult.onError(PublishErrorHandler(guide, viewModel))
    }
}
