/*
 * Declares the operations every video backend offers, with FFmpeg-based and native Mp4Composer
 * backends picked in VideoProcessors. Long-running operations suspend and return a
 * VideoProcessorResult that pairs a ProcessState with the produced paths. Thumbnail extraction and
 * output-file creation run synchronously. cancel stops whatever the backend has running.
 */
package app.video.ffmpeg

import android.net.Uri
import android.util.Size
import app.guide.model.ImageTransform
import app.guide.stamp.VideoAudioStamp
import java.io.File

abstract class VideoProcessor {
    abstract suspend fun processVideo(editOperation: EditOperation, progressCallback: ((Float) -> Unit)?): VideoProcessorResult
    abstract suspend fun trimVideo(editOperation: EditOperation, progressCallback: ((Float) -> Unit)?): VideoProcessorResult
    abstract suspend fun downscaleVideo(inputUri: Uri, targetSize: Size, fileName: String, progressCallback: ((Float) -> Unit)?): VideoProcessorResult
    abstract suspend fun concatenateVideos(editOperations: List<EditOperation>, progressCallback: ((Float) -> Unit)?): VideoProcessorResult
    abstract suspend fun checkMediaIntegrity(path: String): VideoProcessorResult
    abstract suspend fun addBackgroundMusic(editOperation: EditOperation, videoStamps: List<VideoAudioStamp>, progressCallback: ((Float) -> Unit)?): VideoProcessorResult
    abstract suspend fun addAudioTrack(editOperation: EditOperation, fileName: String, progressCallback: ((Float) -> Unit)?): VideoProcessorResult
    abstract suspend fun addContinuousAudioToVideos(videos: List<Uri>, audio: Uri, expectedDurationUs: Long, audioStamps: List<VideoAudioStamp>, outputFileName: String, onProgress: (Float) -> Unit): VideoProcessorResult
    abstract fun extractThumbnail(videoUri: Uri, timeUs: Long = 0L, imageTransform: ImageTransform? = null, useTempDir: Boolean = false, prefix: String = "", storageDirName: String): Uri?
    abstract fun cancel()
    @Throws(RuntimeException::class)
    abstract fun createOutputFile(outputFile: File, index: Int): File
    abstract suspend fun resampleAudio(input: File, output: File, isMono: Boolean, isStereo: Boolean): VideoProcessorResult
    /**
     * outputData lists the paths of produced files and is empty by default. The shared FAILED,
     * CANCELLED and NO_OP constants carry no paths.
     */
    data class VideoProcessorResult(val processState: ProcessState, val outputData: List<String> = emptyList()) {
        companion object {
            val FAILED = VideoProcessorResult(ProcessState.Failed)
            val CANCELLED = VideoProcessorResult(ProcessState.Cancelled)
            val NO_OP = VideoProcessorResult(ProcessState.NoOp)
        }
    }

    /**
     * NoOp means the input needed no work, as when downscaleVideo finds a video already within
     * limits.
     */
    enum class ProcessState {
        Failed,
        Success,
        Cancelled,
        NoOp,
    }
}

typealias ProcessResult = VideoProcessor.VideoProcessorResult
typealias ProcessState = VideoProcessor.ProcessState
