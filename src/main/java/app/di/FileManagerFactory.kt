/*
 * Koin definition that chooses a FileManager implementation by the device's Android API level;
 * both variants take the same Context, VideoMetadataReader, ImageProcessor and AppPrefs, all
 * resolved before the branch.
 */
package app.di

import android.content.Context
import org.koin.core.parameter.DefinitionParameters
import android.os.Build
import app.files.FileManager
import app.files.MediaSaver
import app.files.MediaStoreFileManager
import app.glide.ImageProcessor
import app.prefs.AppPrefs
import app.video.ffmpeg.VideoMetadataReader
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

object FileManagerFactory : Lambda<FileManager>(2), Function2<Scope, DefinitionParameters, FileManager> {
    override fun invoke(scope: Scope, params: DefinitionParameters): FileManager {
        val context = scope.get<Context>()
        val videoUtils = scope.get<VideoMetadataReader>()
        val imageProcessor = scope.get<ImageProcessor>()
        val sessionStorage = scope.get<AppPrefs>()
        // Q is API 29, so a device on API 29 or newer gets MediaStoreFileManager, while one on API
        // 28 or older falls back to MediaSaver.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStoreFileManager(context, videoUtils, imageProcessor, sessionStorage)
        } else {
            MediaSaver(context, videoUtils, imageProcessor, sessionStorage)
        }
    }
}
