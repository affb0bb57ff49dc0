/*
 * Downloads a library image for the product media picker and publishes its saved URI as the picked
 * image, or posts a download error when no URI comes back.
 */
package app.guide.editmedia

import app.prefs.ServiceException
import app.files.SaveResult
import app.network.graphql.FileDownloadRequest

 internal suspend fun ProductMediaPickerViewModel.onLibraryImagePickedJob(
 sourcePath: String,
 displayName: String
 ) {
 // the second constructor parameter keeps its default value
 val req = FileDownloadRequest(
 sourcePath, namingStrategy = SaveResult.Failed, dirName = null
 )
 val saveResult = fileDownloader.downloadFile(req)
 if (saveResult?.uri == null) {
 postError(ServiceException(ServiceException.ErrorType.DOWNLOAD_MEDIA_FAILED))
 } else {
 pickedImage.value = saveResult.uri
 }
 }
