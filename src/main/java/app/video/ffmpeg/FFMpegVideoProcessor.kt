package app.video.ffmpeg

import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Size
import app.files.FileManager
import app.glide.ImageProcessor
import app.guide.model.ImageTransform
import app.guide.stamp.VideoAudioStamp
import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.FFmpeg
import com.arthenica.mobileffmpeg.FFprobe
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs media edits by building argument lists for the mobile-ffmpeg library and executing them one
 * at a time. Every path goes through executeFFmpeg or a direct native call, both of which set the
 * shared running flag that cancel() checks. Output files are recorded in tempFiles while a command
 * runs, so a cancel from another thread can delete partial results.
 */
class FFMpegVideoProcessor(
    internal val videoUtils: VideoMetadataReader,
    private val fileUtils: FileManager,
    internal val fileManager: FileManager,
    private val imageProcessor: ImageProcessor
) : VideoProcessor() {

    /**
     * Volatile because cancel() may be called from a different thread than the one blocked in the
     * native FFmpeg call, and it must see the current value.
     */
    @Volatile
    private var running: Boolean = false
    /**
     * Copy-on-write, so cancel() can iterate and clear it while executeFFmpeg adds or removes
     * entries on an IO thread without a ConcurrentModificationException.
     */
    private val tempFiles: MutableList<String> = CopyOnWriteArrayList()
    internal val videoCodec = "h264"
    internal val audioCodec = "aac"
    internal val audioProfile = "aac_low"

    /**
     * Appends the shared output options to args: video bitrate and codec, AAC-LC audio at 48 kHz
     * stereo, then -y to overwrite and the destination. The destination must come last because
     * FFmpeg reads a trailing non-option argument as the output file. The `in String` bound lets
     * callers pass a list of any supertype of String.
     */
    internal fun addEncodeArgs(args: MutableList<in String>, averageBitRate: Long, destination: String) {

        val extraArgs = listOf("-b:v",
                averageBitRate.toString(),
                "-vcodec",
                videoCodec,
                "-c:a",
                audioCodec,
                "-profile:a",
                audioProfile,
                "-ar",
                48000.toString(),
                "-ac",
                2.toString(),
                "-y",
                destination)

        args.addAll(extraArgs)
    }

    /**
     * Returns an estimated video bitrate and whether the file has an audio stream. The estimate is
     * 0.30 bits per pixel per frame. For example, 1920x1080 at 30 fps gives 1920*1080*30*0.30 =
     * 18,662,400.
     */
    internal fun estimateBitrateAndAudio(path: String, width: Int, height: Int): Pair<Long, Boolean> {
        val ffprobe = FFprobe.getMediaInformation(path)
        val videoStream = ffprobe?.streams?.find { it.type == "video" }
        // A frame rate in fraction form, such as "30000/1001", does not parse as Int and falls
        // back to 30, the same as a missing stream.
        val frameRateString = videoStream?.averageFrameRate ?: "30"
        val frameRate = frameRateString.toIntOrNull() ?: 30 // Default
        var estimatedBitrate = (width * height * frameRate * 0.30).toLong()
        // This should not exceed the original bitrate from metadata
        ffprobe?.let {
            // The probed bitrate is multiplied by 1024 before it caps the estimate. When probing
            // returns null, the estimate stays uncapped.
            estimatedBitrate = estimatedBitrate.coerceAtMost(it.bitrate.toLong() * 1024)
        }

        val hasAudio = ffprobe?.streams?.any { it.type == "audio" } == true

        return Pair(estimatedBitrate, hasAudio)
    }

    /**
     * Reads only the image bounds, without decoding pixels, and returns an encodable size. The
     * size is limited to 22,080 macroblocks of 16x16 pixels.
     */
    internal fun calculateImageSize(uri: Uri): Pair<Int, Int> {
        val path = uri.path ?: throw RuntimeException("Can't determine picture size for $uri")
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)

        // Count the picture in 16x16 blocks
        val MAX_H264_ANDROID_CODEC_PIXELS = 22_080
        var width: Int = options.outWidth
        var height: Int = options.outHeight
        // Rounding each side up to whole blocks counts partial blocks. For example, 4000x3000
        // gives 250 x 188 = 47,000 blocks.
        val realWidth = ceil(width / 16.0f)
        val realHeight = ceil(height / 16.0f)
        val area = realWidth * realHeight
        // Scale down so that the number of 16x16 blocks does not exceed 22_080
        if (area > MAX_H264_ANDROID_CODEC_PIXELS) {
            // Scaling both sides by the square root of the area ratio keeps the aspect ratio. For
            // the 4000x3000 case, sqrt(22080/47000) ≈ 0.685, which gives about 2741x2061.
            val ratio =
                sqrt(MAX_H264_ANDROID_CODEC_PIXELS.toFloat() / area)
            width = (realWidth * ratio * 16).toInt()
            height = (realHeight * ratio * 16).toInt()
            timber.log.Timber.d("[FFMPEG] Image + VO – Image used was ${options.outWidth}x${options.outHeight} and was resized to ${width}x${height}")
        }
        // Keep each dimension at least 16
        width = max(width, 16)
        height = max(height, 16)
        return Pair(width, height)
    }

    /**
     * Produces one output per input video in a single FFmpeg run. The source's audio is looped,
     * split per video, trimmed to that video's stamp, and either mixed with the video's own audio
     * or attenuated. stamps must have at least as many entries as videoUris, because it is indexed
     * by video position.
     */
    override suspend fun addContinuousAudioToVideos(
        videoUris: List<Uri>,
        sourceUri: Uri,
        totalDurationUs: Long,
        stamps: List<VideoAudioStamp>,
        outputBaseName: String,
        onProgress: (Float) -> Unit
    ): ProcessResult = withContext(Dispatchers.IO) {
        // Get output file list and audio duration
        val definedLoop = 1
        val outputList = mutableListOf<String>()
        val sourceMetadata = videoUtils.readMetadata(sourceUri)
        val audioDurationUs = sourceMetadata?.audioDurationUs ?: 0L
        // A zero duration would make the loop count below divide by zero, so this returns FAILED
        // first.
        if (audioDurationUs <= 0L) return@withContext ProcessResult.FAILED

        // Number of times the source audio is looped
        val totalAudioDurationUs = (totalDurationUs / audioDurationUs).toInt() + definedLoop

        val videoMetadatas = videoUris.map { uri -> videoUtils.readMetadata(uri) }.filterNotNull()
        // filterNotNull drops unreadable files. A size mismatch means at least one video had no
        // metadata, and the indices below would then no longer line up with filePaths.
        if (videoMetadatas.size != videoUris.size) return@withContext ProcessResult.FAILED
        val longestDuration = videoMetadatas.maxByOrNull { it.durationMs }?.durationMs ?: 0L

        // Use the size of the first video to determine the average bitrate
        val displaySizes = videoUtils.getDisplaySize(videoUris[0]) ?: return@withContext ProcessResult.FAILED
        val (width, height) = displaySizes
        val filePaths = videoUris.map { it.path!! }
        val (averageBitRate, _) = estimateBitrateAndAudio(filePaths[0], width, height)

        // The statistics callback is global to the library, so it is cleared after the run.
        // Progress is the encoded time divided by the longest video, capped at 1.
        Config.enableStatisticsCallback { statistics ->
            onProgress(min(statistics.time.toFloat() / longestDuration, 1f))
        }

        // Build the FFmpeg command dynamically
        val ffmpegArgs = arrayListOf<String>()
        // Videos take input indices 0..n-1, and the source is added last, so its audio is referred
        // to as [n:a] in the filter graph.
        for (path in filePaths) {
            ffmpegArgs.add("-i")
            ffmpegArgs.add(path)
        }
        ffmpegArgs.add("-i")
        ffmpegArgs.add(sourceUri.path!!)

        // Build the filter complex string
        ffmpegArgs.add("-filter_complex")
        var filterComplexString = StringBuilder()

        // Loop the source audio
        filterComplexString.append("[${filePaths.size}:a]aloop=${totalAudioDurationUs}[audioloop];")

        // Create splits for each video to handle the different trims
        filterComplexString.append("[audioloop]asplit=${filePaths.size}${filePaths.indices.joinToString("") { "[a$it]" }};")

        // Each video steam will be named [aoutX] (X is the index)
        for (index in filePaths.indices) {
            // Stamp times are in microseconds and are printed in seconds with Locale.US. This
            // keeps a decimal point, not a comma, inside the filter string.
            val stamp = stamps[index]
            val startTime = String.format(Locale.US, "%f", stamp.startTimeUs / 1_000_000f)
            val endTime = String.format(Locale.US, "%f", stamp.endTimeUs / 1_000_000f)
            val volume = String.format(Locale.US, "%f", stamp.volume)
            val filterString = ",atrim=$startTime:$endTime,asetpts=PTS-STARTPTS"
            val fadeString ="volume='between(t,${startTime},${endTime})*${volume}':eval=frame"
            // When the video has audio, the gated looped track is merged with the video's own
            // track. The pan expression folds the four merged channels into stereo by adding
            // channel 0 to 2 and channel 1 to 3.
            val audioFilter = if (videoMetadatas[index].hasAudio()) {
                "[a$index]$fadeString$filterString[at$index];[at$index][$index:a]amerge," +
                        "pan=stereo|c0<c0+c2|c1<c1+c3" +
                        "[aout$index]"
            } else {
                "[a$index]volume='0.2'$filterString[aout$index]"
            }

            filterComplexString.append(audioFilter)
            // Filter chains are separated by ';' with no trailing separator after the last one.
            if (index != filePaths.size - 1) {
                filterComplexString.append(";")
            }
        }

        ffmpegArgs.add(filterComplexString.toString());

        // For each video add the video and audio mapping
        for (index in filePaths.indices) {
            ffmpegArgs.add("-map")
            ffmpegArgs.add("$index:v")
            ffmpegArgs.add("-map")
            ffmpegArgs.add("[aout$index]")

            // Add video/audio codec details
            ffmpegArgs.addAll(listOf(
                "-b:v",
                averageBitRate.toString(),
                "-c:v",
                videoCodec,
                "-c:a",
                audioCodec,
                "-profile:a",
                audioProfile))
            // “-shortest” option is used to stop the encoding as soon as the shortest input stream ends.
            ffmpegArgs.add("-shortest")

            // Add to the output list
            val file = fileUtils.createFilesDirFile("mp4", index.toString(), outputBaseName)
            outputList.add(file.absolutePath)
            ffmpegArgs.add(file.absolutePath)
        }

        // On failure or cancellation, executeFFmpeg deletes every file in outputList.
        val processResult = executeFFmpeg(ffmpegArgs, outputList)
        Config.enableStatisticsCallback(null)
        return@withContext processResult
    }

    /**
     * Does nothing unless a command is marked running. Otherwise it signals the native cancel and
     * deletes the files currently registered as in progress.
     */
    override fun cancel() {
        if (running) {
            running = false
            Config.nativeFFmpegCancel()
            tempFiles.forEach { File(it).delete() }
            tempFiles.clear()
        }
    }

    override suspend fun trimVideo(op: EditOperation, onProgress: ((Float) -> Unit)?): ProcessResult =
        withContext(Dispatchers.IO) {
            // The coroutine object is constructed with this processor and invoked through its
            // invoke operator on the IO dispatcher.
            ConvertImageToVideoCoroutine(this@FFMpegVideoProcessor, op, onProgress)()
        }

    /**
     * Builds a forward-then-reversed clip named <name>_boomerang.mp4 next to outputFile, and plays
     * it at double the fps. For example, fps 30 gives doubleFps 60 and insert 180.
     */
    @Throws(RuntimeException::class)
    override fun createOutputFile(outputFile: File, fps: Int): File {
        // Stops any command still running first, because this call runs synchronously through the
        // native execute.
        cancel()

        val basename = outputFile.parent ?: ""
        val file = File(basename, "${outputFile.nameWithoutExtension}_boomerang.mp4")
        val destination = file.absolutePath
        val doubleFps = fps * 2
        val insert = doubleFps * 3
        val ss = arrayOf(
            "-i",
            outputFile.absolutePath,
            "-filter_complex",
            "[0]reverse[r];[0][r]concat,loop=0:$insert,setpts=N/$doubleFps/TB",
            "-speed",
            "16",
            destination
        )

        running = true
        val rc: Int = Config.nativeFFmpegExecute(ss)
        val output: String? = Config.getLastCommandOutput()
        running = false
        // The input is deleted whether the command succeeded or failed. On failure only the
        // partial output is cleaned up, and the error is raised after being logged to Crashlytics.
        outputFile.delete()
        if (rc == 0) {
            timber.log.Timber.i("Command execution completed successfully.")
            return file
        } else {
            file.delete() // Delete because it failed
            val exception = Exception("Failed to create boomerang video")
            output?.let { FirebaseCrashlytics.getInstance().log(it) }
            FirebaseCrashlytics.getInstance().recordException(exception)
            throw RuntimeException("Command execution failed with rc=$rc and output=$output.")
        }
    }

    /**
     * Returns NO_OP, with progress reported at 1, when the video is within the size limit and
     * already an mp4 (or has no path). Otherwise it re-encodes to the size returned by scaleToFit,
     * estimating the bitrate from that size.
     */
    override suspend fun downscaleVideo(fileUri: Uri, imageSize: Size, outputName: String, onProgress: ((Float) -> Unit)?): ProcessResult = withContext(Dispatchers.IO){
        val outputFile = fileManager.createFilesDirFile(subDirPath = outputName)
        val metaData = videoUtils.readMetadata(fileUri)

        if (metaData == null) {
            return@withContext ProcessResult.FAILED
        }

        if (!metaData.exceedsMaxSize() && (fileUri.path == null || !fileUri.path!!.requiresReencoding())) {
            // Nothing to do for this video
            onProgress?.invoke(1.0f)
            return@withContext ProcessResult.NO_OP
        }

        val size = metaData.scaleToFit(imageSize)
        // Registering the output before the command starts lets cancel() remove the partial file.
        tempFiles.add(outputFile.absolutePath)

        val filePath = fileUri.path
        var ffprobe = FFprobe.getMediaInformation(filePath)
        val videoStream = ffprobe?.streams?.find { it.type == "video" }
        val frameRateString = videoStream?.averageFrameRate ?: "30"
        val frameRate = frameRateString.toIntOrNull() ?: 30 // Default
        val averageBitRate = (size.width * size.height * frameRate * 0.30).toLong()

        val ffmpegArgs = arrayListOf("-i", filePath)
        ffmpegArgs.addAll(listOf("-filter:v",
            "scale=${size.width}:-1",
            "-c:a",
            "-copy"))
        val extraArgs = arrayOf("-b:v",
            averageBitRate.toString(),
            "-vcodec",
            videoCodec,
            "-c:a",
            audioCodec,
            "-profile:a",
            audioProfile,
            "-ar",
            48000.toString(),
            "-ac",
            2.toString(),
            "-y",
            outputFile.absolutePath)
        ffmpegArgs.addAll(extraArgs)

        Config.enableStatisticsCallback { statistics -> onProgress?.invoke(min(statistics.time.toFloat() / metaData.durationMs, 1f)) }
        val processResult = executeFFmpeg(ffmpegArgs, listOf(outputFile.absolutePath))
        Config.enableStatisticsCallback(null)
        return@withContext processResult
    }

    /**
     * Writes a single frame at timeUs to an image file, optionally cropped and flipped, and
     * returns its Uri or null. Any exception is logged and turned into null.
     */
    override fun extractThumbnail(
        videoUri: Uri,
        timeUs: Long,
        imageTransform: ImageTransform?,
        useTempDir: Boolean,
        prefix: String,
        storageDirName: String
    ): Uri? {
        cancel()

        try {
            running = true

            val outputFile = fileUtils.createFile(useTempDir, storageDirName, prefix)
            val outputUri = Uri.fromFile(outputFile)
            val sizePair = videoUtils.getDisplaySize(videoUri)
            // An early return here still passes through the finally block, which clears running.
            val (width, height) = sizePair ?: return null

            val ffmpegCommand = if (imageTransform != null) {
                val imageTransformFloat = width.toFloat()
                val imageTransformHeight = height.toFloat()

                // The transform fields are fractions of the display size. For example, offsetX
                // 0.25 on a 1080-wide video gives x = 270.
                val x = (imageTransform.offsetX * imageTransformFloat).roundToInt()
                val y = (imageTransform.offsetY * imageTransformHeight).roundToInt()
                val viewportWidth = (imageTransform.width * imageTransformFloat).roundToInt()
                val viewportHeight = (imageTransform.height * imageTransformHeight).roundToInt()

                val cropRegion = CropRegion(x, y, viewportWidth, viewportHeight)
                val builder = StringBuilder()
                builder.append("crop=$cropRegion")
                if (imageTransform.flip) {
                    builder.append(",hflip")
                }

                val filters = builder.toString()
                arrayOf("-ss", "${timeUs / 1_000f}", "-i", videoUri.path, "-vf", filters, "-frames:v", "1", "$outputUri")
            } else {
                arrayOf("-ss", "${timeUs / 1_000f}", "-i", videoUri.path, "-frames:v", "1", "$outputUri")
            }

            timber.log.Timber.d("FFMPEG command extract thumbnail: |${ffmpegCommand.joinToString(" ")}|")
            val rc: Int = FFmpeg.execute(ffmpegCommand)
            val output: String? = Config.getLastCommandOutput()
            // A missing output file returns null before the exit code is examined.
            if (outputUri.path != null && !File(outputUri.path!!).exists()) {
                timber.log.Timber.d("Extracting thumbnail failed to create file $outputUri, with output=$output.")
                return null
            }
            if (rc != 0) {
                running = false
                timber.log.Timber.d("Extracting thumbnail failed with rc=$rc and output=$output.")
                val exception = Exception("Failed to generate thumbnail")
                output?.let { FirebaseCrashlytics.getInstance().log(it) }
                FirebaseCrashlytics.getInstance().recordException(exception)
                return null
            } else {
                running = false
                timber.log.Timber.d("Extracting thumbnail completed successfully.")
                return outputUri
            }
        } catch (error: Throwable) {
            timber.log.Timber.e(error)
            return null
        } finally {
            running = false
        }
    }

    /**
     * Mixes looping background music into the input video, and fails when there is no music Uri.
     * The video bitrate comes from the same 0.30 bits-per-pixel estimate, using the probed stream
     * size.
     */
    override suspend fun addBackgroundMusic(
        op: EditOperation,
        stamps: List<VideoAudioStamp>,
        onProgress: ((Float) -> Unit)?
    ): ProcessResult
    = withContext(Dispatchers.IO){
        if (op.musicUri == null) {
            return@withContext ProcessResult.FAILED
        }

        val message = "[FFMPEG] processing background music ${op.musicUri} with video: ${op.inputUri} and stamps: $stamps"
        timber.log.Timber.d(message)
        val videoDurationMs = videoUtils.getDurationMs(op.inputUri)

        val filePath = op.inputUri.path
        var ffprobe = FFprobe.getMediaInformation(filePath)
        val videoStream = ffprobe?.streams?.find { it.type == "video" }
        val frameRateString = videoStream?.averageFrameRate ?: "30"
        val frameRate = frameRateString.toIntOrNull() ?: 30 // Default

        // Without a video stream, the width and height are 0, so the estimated bitrate is 0.
        val width = videoStream?.width ?: 0L
        val height = videoStream?.height ?: 0L
        var bitrate = (width * height * frameRate * 0.30).toLong()

        ffprobe?.let { bitrate = bitrate.coerceAtMost(it.bitrate.toLong() * 1024) }
        val hasAudio = ffprobe?.streams?.any { it.type == "audio" } == true

        val filter = StringBuilder()

        // Volume of the background music within each stamp
        filter.append("[0:a]volume='")
        stamps.forEachIndexed { index, stamp ->
            if (index > 0) {
                filter.append("+")
            }
            filter.append("between(t,")
            filter.append(String.format(Locale.US, "%f", stamp.startTimeUs / 1_000_000f) + ",")
            filter.append(String.format(Locale.US, "%f", stamp.endTimeUs / 1_000_000f) + ")*")
            filter.append(String.format(Locale.US, "%f", stamp.volume))
        }
        filter.append("':eval=frame[a0];")

        // Merge the audio
        filter.append("[a0][1:a]amerge,pan=stereo|c0<c0+c2|c1<c1+c3[out]")

        val filterString = filter.toString()


        // -stream_loop -1 repeats the music input without end, and -shortest ends the output when
        // the video's streams end. Without video audio there is nothing to merge, so the music is
        // used with a fixed 0.2 volume.
        val ffmpegArgs =  if (hasAudio) {
            arrayListOf(
                "-stream_loop",
                "-1",
                "-i",
                op.musicUri.path,
                "-i",
                op.inputUri.path,
                "-filter_complex",
                filterString,
                "-map",
                "1:v",
                "-map",
                "[out]",
                "-c:v",
                "copy",
                "-c:a",
                audioCodec,
                "-shortest",
                "-b:v",
                bitrate.toString(),
                "-vcodec",
                videoCodec,
                "-y",
                op.outputPath
            )
        } else {
            arrayListOf(
                "-stream_loop",
                "-1",
                "-i",
                op.musicUri.path,
                "-i",
                op.inputUri.path,
                "-filter_complex",
                "[0:a]volume='0.2'",
                "-map",
                "1:v",
                "-map",
                "0:a",
                "-c:a",
                audioCodec,
                "-shortest",
                "-b:a",
                "192k",
                "-b:v",
                bitrate.toString(),
                "-vcodec",
                videoCodec,
                "-y",
                op.outputPath
            )
        }

        // Progress is measured against the duration from getDurationMs and capped at 1.
        Config.enableStatisticsCallback { statistics -> onProgress?.invoke(min(statistics.time.toFloat() / videoDurationMs, 1f)) }
        val processResult = executeFFmpeg(ffmpegArgs, listOf(op.outputPath))
        Config.enableStatisticsCallback(null)
        return@withContext processResult
    }

    override suspend fun addAudioTrack(
        op: EditOperation,
        outputBaseName: String,
        onProgress: ((Float) -> Unit)?
    ): ProcessResult
    = withContext(Dispatchers.IO){
        ProcessVideoCoroutine(this@FFMpegVideoProcessor, op, outputBaseName, onProgress)()
    }

    override suspend fun concatenateVideos(videos: List<EditOperation>, onProgress: ((Float) -> Unit)?): ProcessResult
    = withContext(Dispatchers.IO){
        ProcessVideoListCoroutine(this@FFMpegVideoProcessor, videos, onProgress)()
    }

    override suspend fun processVideo(
        op: EditOperation,
        onProgress: ((Float) -> Unit)?
    ): ProcessResult
    = withContext(Dispatchers.IO){
        ProcessVoiceOverImageCoroutine(this@FFMpegVideoProcessor, op, onProgress)()
    }

    /**
     * Re-encodes only the audio options requested: 48 kHz when resampleRate is set, and stereo
     * when resampleChannels is set. The video stream is copied as is.
     */
    override suspend fun resampleAudio(
        input: File,
        output: File,
        resampleRate: Boolean,
        resampleChannels: Boolean
    ): ProcessResult = withContext(Dispatchers.IO){
        val ffmpegArgs = arrayListOf("-i", input.absolutePath)

        if (resampleRate) {
            ffmpegArgs.add("-ar")
            ffmpegArgs.add(48000.toString())
        }

        if (resampleChannels) {
            ffmpegArgs.add("-ac")
            ffmpegArgs.add(2.toString())
        }

        ffmpegArgs.add("-c:v")
        ffmpegArgs.add("copy")
        ffmpegArgs.add(output.absolutePath)

        timber.log.Timber.d("Resample audio command: |${ffmpegArgs.joinToString(" ")}|")

        return@withContext executeFFmpeg(ffmpegArgs, listOf(output.absolutePath))
    }

    /**
     * Decodes the whole file into FFmpeg's null muxer, so that only the exit code matters. It has
     * no output files to track, and it runs on the caller's context rather than switching to IO.
     */
    override suspend fun checkMediaIntegrity(path: String): ProcessResult {
        val ffmpegArgs = arrayListOf("-i", path, "-f", "null", "-")
        return executeFFmpeg(ffmpegArgs, listOf())
    }

    /**
     * Runs one command synchronously and maps the exit code to a result. 0 means success and
     * carries the output paths, 255 means cancellation, and anything else is a failure reported to
     * Crashlytics. The parameter shadows the field, which is why the field is reached through
     * this.
     */
    internal fun executeFFmpeg(
        ffmpegArgs: List<String?>,
        tempFiles: List<String>
    ): ProcessResult {
        timber.log.Timber.d("FFMPEG command: |${ffmpegArgs.joinToString(" ")}|")

        running = true

        // The outputs are tracked only while the command runs. Afterwards they are removed, so a
        // later cancel() does not delete finished results.
        this.tempFiles.addAll(tempFiles)

        val rc: Int = Config.nativeFFmpegExecute(ffmpegArgs.toTypedArray())
        val output: String? = Config.getLastCommandOutput()

        // Stop tracking the files of this command
        this.tempFiles.removeAll(tempFiles)

        if (rc == 0) {
            running = false
            timber.log.Timber.d("Command execution completed successfully.")
            return ProcessResult(ProcessState.Success, tempFiles)
        } else if (rc == 255) {
            running = false
            // Delete any partial intermediate file
            tempFiles.forEach {
                File(it).delete()
            }
            timber.log.Timber.d("Command execution canceled with rc=$rc and output=$output.")
            return ProcessResult.CANCELLED
        } else {
            running = false
            // Delete any partial intermediate file
            tempFiles.forEach {
                File(it).delete()
            }
            timber.log.Timber.d("Command execution failed with rc=$rc and output=$output.")
            val exception = Exception("Failed to process media")
            output?.let { FirebaseCrashlytics.getInstance().log(it) }
            FirebaseCrashlytics.getInstance().recordException(exception)
            return ProcessResult.FAILED
        }
    }

}

/**
 * Only mp4 files can be passed on as they are; any other container is re-encoded.
 */
internal fun String.requiresReencoding(): Boolean = !endsWith(".mp4", ignoreCase = true)
