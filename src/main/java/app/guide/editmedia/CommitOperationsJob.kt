/*
 * Applies the media info's transform and filter through the image processor into the output path,
 * then publishes either the edited media or a generic error.
 */
package app.guide.editmedia

import android.net.Uri
import app.prefs.ServiceException
import app.guide.model2.MediaInfo
import app.guide.model2.ProgressState
import java.io.File

 internal suspend fun EditMediaViewModel.commitOperationsJob(
 outputFilePath: String,
 mediaInfo: MediaInfo,
 outputFile: File
 ) {
 // If the uri is null, createCroppedBitmap is never called and the error branch runs.
 val processed = mediaInfo.uri != null && imageProcessor.createCroppedBitmap(
 uri = mediaInfo.uri!!,
 tmpImageFilePath = outputFilePath,
 imageTransform = mediaInfo.translation,
 filterType = mediaInfo.filter
 )
 if (processed) {
 mediaState.value = mediaInfo.copy(
 processedMediaUri = Uri.fromFile(outputFile)
 )
 } else {
 postError(ServiceException(ServiceException.ErrorType.GENERIC_ERROR))
 }
 // Resetting to idle on both branches clears the progress indicator even after a failure.
 stateLiveData.value = (ProgressState.Idle)
 }
