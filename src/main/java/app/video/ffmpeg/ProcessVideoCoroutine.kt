/*
 * Builds and runs one FFmpeg command that renders an edit operation on a video: an optional
 * pre-trim into a temporary file, then trim, speed change, crop, flip, boomerang, a colour lookup
 * table, sticker overlays, and either the source audio or a voice-over. invoke() first settles the
 * input path and trim range. It then adds inputs in a fixed order (video, voice-over, LUT,
 * stickers) so each gets a known stream index. The filter graph passes its current output label
 * from stage to stage, and the last label is the one mapped. A statistics callback set on Config
 * reports progress while the command runs; afterwards it is cleared and the temporary trim file is
 * deleted.
 */
package app.video.ffmpeg

import androidx.core.net.toUri
import app.util.toOutputFiles
import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.Statistics
import com.arthenica.mobileffmpeg.StatisticsCallback
import java.io.File
import java.util.Locale
import kotlin.math.max
import app.video.ffmpeg.ProcessResult
import app.video.ffmpeg.ProcessState
import timber.log.Timber

internal class ProcessVideoCoroutine(
    private val processor: FFMpegVideoProcessor,
    private val task: EditOperation,
    private val tempName: String,
    private val onProgress: ((Float) -> Unit)?
) {
    suspend operator fun invoke(): ProcessResult {
        // computedDurationMs drives two things: progress, where statistics time is divided by it,
        // and the -t limit used with a voice-over. When it is null nothing is run and FAILED is
        // returned.
        val speed = task.computedDurationMs ?: return ProcessResult.FAILED
        val trimStart = task.startTimestampMs
        val trimEnd = task.endTimestampMs

        Timber.d("[FFMPEG] processing video :${task.inputUri} that has voiceOver: ${task.voiceOverUri}")


        // The triple is width, height and duration in ms. The duration becomes the trim end when
        // no trim range is set.
        val videoMetadata = processor.videoUtils
            .getDisplaySize(task.inputUri) ?: return ProcessResult.FAILED

        val width = videoMetadata.first
        val height = videoMetadata.second
        var tempVideoDuration = videoMetadata.third
        val cropParams = CropRegion.create(
            task.translation,
            width,
            height, task.doNotCrop
        )
        var videoInputPath: String? = task.inputUri.path
        // Multiplying presentation timestamps by 1/speed changes the playback rate: speed 2.0
        // gives 0.5, so frames play twice as fast. The audio branch matches this with
        // atempo=speed.
        val tempOutScale = (1.0 / task.speed)

        // The file we use for temporary operations that we don't want to commit for whatever reason
        var tempUri: File? = null
        var trimStartCopy: Long? = trimStart
        var trimEndCopy: Long? = trimEnd
        // Trim the video before doing our normal actions
        if (trimStart != null && trimEnd != null) {
            // Create a temporary trimmed copy of the video
            tempUri = processor.fileManager.createFilesDirFile(
                subDirPath = tempName
            )
            val trimResult = TrimVideo(
                processor,
                trimEnd, trimStart,
                task.inputUri,
                tempUri.path
            )()

            // On failure the untrimmed input is used
            if (trimResult.processState == ProcessState.Success) {
                videoInputPath = tempUri.path
                tempVideoDuration =
                    processor.videoUtils.getDurationMs(tempUri.toUri())

                // Only the last (end - start) ms of the trimmed copy are kept. For example, a 5200
                // ms copy for a 5000 ms request gives the range 200..5200. max() keeps the start
                // at 0 if the copy is shorter than the span.
                trimStartCopy = max(
                    tempVideoDuration - (trimEnd - trimStart),
                    0L
                )
                trimEndCopy = tempVideoDuration
            }
        }

        // Used by both the video trim and the audio atrim filters
        val trimFilterString = if (trimStartCopy != null && trimEndCopy != null) {
            // %f with Locale.US writes seconds with a dot and six decimals, so 1500 ms becomes
            // 1.500000 whatever the device locale. The string reads like 1.500000:5.200000.
            val trimStart = String.format(
                Locale.US,
                "%f",
                ((trimStartCopy).toFloat() / 1000)
            )
            val trimEnd = String.format(
                Locale.US,
                "%f",
                ((trimEndCopy).toFloat() / 1000)
            )

            "$trimStart:$trimEnd"
        } else {
            "0:${
                String.format(
                    Locale.US,
                    "%f",
                    ((tempVideoDuration).toFloat() / 1000)
                )
            }"
        }

        // Bitrate is estimated for the cropped size, not the source size. hasAudio decides whether
        // the source audio branch can be used at all.
        val (bitrate, hasAudio) = processor.estimateBitrateAndAudio(
            videoInputPath!!,
            cropParams.width,
            cropParams.height
        )

        val voiceOverPath = task.voiceOverUri?.path
        val commandList = ArrayList<String>()
        commandList.add("-i")
        commandList.add(videoInputPath!!)

        // Input indexes follow the order of the -i arguments. Index 0 is the video, and the
        // voice-over, LUT and stickers each take ++nextStream as they are added. This keeps filter
        // references like [2:v] pointing at the right input.
        var audioIndex: Int? = null
        var lutIndex: Int? = null
        var nextStream = 0
        val startTimeMap  = mutableMapOf<Long, Int>()


        // Voice over audio input
        if (!task.mute && voiceOverPath != null) {
            commandList.add("-i")
            commandList += voiceOverPath
            audioIndex = ++nextStream
        }

        val filterRes = task.filter.filterRes
        val lutFilterUri = if (filterRes > 0)
            processor.fileManager
                .getResourceUri(filterRes)
        else null

        if (lutFilterUri != null) {
            commandList.add("-i")
            commandList.add(lutFilterUri.toString())
            lutIndex = ++nextStream
        }

        // Add stickers as inputs, -ignore_loop 0 keeps animated stickers looping
        val stickers = task.stickers.sortedBy { it.id }
        for (sticker in stickers) {
            commandList.add("-ignore_loop")
            commandList.add("0")
            commandList.add("-i")
            commandList.add(sticker.localFileUri.toUri().path!!)
            // Sticker ids map to their input index, and the overlay loop looks them up by id. With
            // duplicate ids, the later index would overwrite the earlier one, and both overlays
            // would use the same input.
            startTimeMap[sticker.id]=++nextStream
        }

        // Below is the main filter complex command we use to adjust speed and add elements, etc
        commandList.add("-filter_complex")

        // trim and setpts restart timestamps at 0 before the crop, so the speed factor applies
        // from the start of the kept range.
        val videoFilterPart = StringBuilder()
        videoFilterPart.append(
            "[0:v]trim=${trimFilterString},setpts=$tempOutScale*(PTS-STARTPTS),crop=$cropParams"
        )

        // Flip the video if the user flipped it. This does not flip any stickers
        val transform = task.translation
        if ((transform?.flip) == true) {
            videoFilterPart.append(",hflip")
        }

        if (task.boomerang) {
            // Boomerang labels the cropped stream [temp] and splits it. One copy is reversed, and
            // the forward and reversed copies are concatenated, so the output is twice the trimmed
            // length. Audio is dropped in this mode.
            videoFilterPart.append("[temp];[temp]split[v1][v2];[v2]reverse[r]" + ";[v1][r]concat")
        }
        // Label the normalized stream so the LUT and the stickers can build on it
        videoFilterPart.append("[vnorm]")

        // streamName always holds the label of the latest video output, and -map finally selects
        // it.
        var streamName = "[vnorm]"

        if (lutIndex != null) {
            // haldclut applies the Hald CLUT image input to [vnorm] as a colour lookup.
            videoFilterPart.append(";[vnorm][$lutIndex:v] haldclut [vclut]")
            streamName = "[vclut]"
        }

        // This N is to cycle through the sticker names so we know where to place the sticker on the stream
        stickers.forEachIndexed { n, stickerModel ->
            val stickerIndex = startTimeMap[stickerModel.id]

            val originalWidth = stickerModel.originalSize.width
            val originalHeight = stickerModel.originalSize.height

            val rawFullWidth = cropParams.width
            val rawFullHeight = cropParams.height

            // A fullscreen sticker is scaled to the crop size with its aspect ratio kept and
            // placed at the top-left. It shrinks only when both sides exceed the crop: a 2000x3000
            // sticker on a 1080x1920 crop uses decrease, while a 2000x1000 one uses increase.
            if (stickerModel.fullscreen) {
                // Scale down only when the sticker is larger in both dimensions
                val increase =
                    if (originalWidth > rawFullWidth && originalHeight > rawFullHeight) "decrease"
                    else "increase"

                videoFilterPart.append(
                    ";[$stickerIndex:v]scale=$rawFullWidth:$rawFullHeight:" +
                            "force_original_aspect_ratio=${increase}[stscale${n}]"
                )
                val tempStream = "stout${n}"
                // shortest=1 ends the overlay output when either of its inputs ends.
                videoFilterPart.append(
                    ";${streamName}[stscale${n}]overlay=shortest=1[${tempStream}]"
                )

                streamName = "[${tempStream}]"

            } else {
                // Height is a fraction of the crop height, and width follows the sticker's aspect
                // ratio. centerX and centerY are fractions of the crop, turned into a top-left
                // corner. For example, a 200x100 sticker with ratio 0.1 on a 1080x1920 crop
                // becomes 384x192, centered at 540,960 and placed at x=348, y=864.
                val stickerAspectRatio = originalWidth.toFloat() / originalHeight.toFloat()

                val heightRatio = stickerModel.viewportHeightRatio ?: 1f
                val scaledHeight = rawFullHeight * heightRatio
                val scaledWidth = stickerAspectRatio * scaledHeight

                videoFilterPart.append(
                    ";[$stickerIndex:v]scale=$scaledWidth:$scaledHeight[stscale${n}]"
                )


                val tempStream = "stout${n}"

                val horizontalRelativeCenter =
                    rawFullWidth * (stickerModel.centerX ?: 0.5f)
                val adjustedCenterX = horizontalRelativeCenter - (scaledWidth * 0.5f)

                val verticalRelativeCenter =
                    rawFullHeight * (stickerModel.centerY ?: 0.5f)

                val adjustedCenterY = verticalRelativeCenter - (scaledHeight * 0.5f)

                videoFilterPart.append(
                    ";${streamName}[stscale${n}]overlay=x=${adjustedCenterX.toInt()}:" +
                            "y=${adjustedCenterY.toInt()}:shortest=1[${tempStream}]"
                )
                streamName = "[${tempStream}]"
            }
        }
        // The source audio is kept only when it exists, is not muted, no voice-over replaces it
        // and boomerang is off. atrim uses the same range as the video trim, so the two stay
        // aligned.
        if (!task.boomerang && !task.mute && hasAudio && voiceOverPath == null) {
            videoFilterPart.append(";[0:a]atrim=${trimFilterString},asetpts=PTS-STARTPTS,atempo=${task.speed}[a]")
        }
        if (audioIndex != null)
            // apad pads the voice-over with silence indefinitely, which is why -t below caps the
            // output length.
            videoFilterPart.append(";[${audioIndex}:a]apad[a]")

        val videoFilterString = videoFilterPart.toString()
        commandList.add(videoFilterString)
        commandList.add("-map")
        commandList.add(streamName)


        // These branches mirror the conditions that created the [a] label; -an drops audio when no
        // [a] exists.
        if (!task.mute && voiceOverPath != null) {
            commandList += listOf("-map", "[a]")
        } else if (!task.boomerang && !task.mute && hasAudio) {
            commandList.addAll(
                arrayListOf("-map", "[a]")
            )
        } else {
            commandList += "-an"
        }

        if (voiceOverPath != null) {
            // -t is computedDurationMs in seconds, so 7500 becomes 7.500000.
            commandList.addAll(
                listOf(
                    "-t", String.format(
                        Locale.US,
                        "%f", speed / 1000f
                    )
                )
            )
        }

        if (lutIndex != null) {
            commandList.addAll(
                listOf(
                    "-pix_fmt", "yuv420p"
                )
            )
        }

        if (task.outputFps != null)
            commandList.addAll(listOf("-r", task.outputFps.toString()))

        // Now generate the encoding command. This has to be last.
        processor.addEncodeArgs(
            commandList,
            bitrate,
            task.outputPath
        )
        // The callback is set globally on Config and is cleared once executeFFmpeg returns.
        Config.enableStatisticsCallback(
            StatisticsProgressListener(
                speed,
                this
            )
        )
        val processResult = processor.executeFFmpeg(
            commandList,
            task.outputPath.toOutputFiles()
        )
        // The pre-trimmed copy is deleted whether or not the command succeeded.
        if (tempUri != null)
            processor.fileManager.deleteQuietly(tempUri)

        // Remove the statistics callback
        Config.enableStatisticsCallback(null)

        return processResult
    }


    /**
     * Progress is output time in ms divided by computedDurationMs: 3000 ms into a 6000 ms output
     * reports 0.5.
     */
    private class StatisticsProgressListener(
        private val speedMsMultiplier: Float,
        private val owner: ProcessVideoCoroutine
    ) : StatisticsCallback {

        override fun apply(statistic: Statistics) {
            // Progress is capped at 1
            owner.onProgress?.invoke(
                (statistic.time / speedMsMultiplier).coerceAtMost(1f)
            )
        }
    }
}
