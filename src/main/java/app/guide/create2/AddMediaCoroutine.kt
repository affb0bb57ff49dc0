package app.guide.create2

import android.net.Uri
import app.guide.model2.MultiStepProgress
import kotlin.jvm.internal.Ref

/*
 * Copies each media item into the app directory while reporting progress, and collects the copies.
 */
suspend fun GuideCreateViewModel.addMediaCoroutine(
    mediaList: List<Pair<Uri, String>>,
    completedMedia: Ref.IntRef,
    currentMediaTotal: Int,
    result: Ref.ObjectRef<ArrayList<Pair<Uri, String>>>
) {
    mediaList.forEach {
        // Counted before the copy, so with 4 items the first reports 25 * p + 25.
        completedMedia.element++
        val localUri = fileManager.copyFileToAppDir(it.second, it.first, title) { p ->
            cardState.postValue(MultiStepProgress((100F / currentMediaTotal) * p + (100F / currentMediaTotal * completedMedia.element)))
        }

        // A video that fails the uri check: delete the copy and stop
        if (it.second.startsWith("video") && videoMetadataReader.getDurationMs(localUri ?: it.first) <= 0) {
            // The copy already exists at this point, so it is deleted before signalling.
            fileManager.deleteFileFromUri(localUri?.path)
            invalidVideoEvent.value = Unit
            // Stops the remaining items; earlier copies stay in result.
            return@addMediaCoroutine
        }
        result.element.add(Pair(localUri ?: it.first, it.second))
    }
}
