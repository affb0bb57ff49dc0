/*
 * Joins several edited clips into one video with a single FFmpeg run. A first pass registers every
 * input: each clip, its optional LUT image and its stickers, then an optional voice-over and a
 * short silent source. It records their input indices in maps and picks the common output size. A
 * second pass builds one filter chain per clip that trims, retimes, crops, applies the LUT,
 * overlays stickers and pads to that size, then concatenates all clips with audio. Output mapping,
 * duration, pixel format and encoder settings follow, and ProgressListener reports elapsed time
 * against the summed clip durations.
 */
package app.video.ffmpeg

import android.net.Uri
import android.util.Size
import app.util.toOutputFiles
import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.Statistics
import com.arthenica.mobileffmpeg.StatisticsCallback
import java.util.Locale
import kotlin.jvm.internal.Ref

class ProcessVideoListCoroutine(
    private val processor: FFMpegVideoProcessor,
    private val edits: List<EditOperation>,
    private val onProgress: ((Float) -> Unit)?,
) {
    suspend operator fun invoke(): ProcessResult {
        // The voice-over, output path and the mute flag used for the voice-over are all read from
        // the first edit only.
        val audioUri = edits.first().voiceOverUri?.path
        var maxVideoDurationMs = 0.toLong()
        // Starts at Int.MAX_VALUE so the first crop always replaces it.
        var maxSize = Size(Int.MAX_VALUE, Int.MAX_VALUE)
        val args = mutableListOf<String>()
        var nextInputIndex = 0
        val inputIndexByUri = mutableMapOf<String, Int>()
        val lutIndexByUri = mutableMapOf<String, Int>()
        val stickerIndexById = mutableMapOf<Long, Int>()
        // Summed computedDurationMs of all edits, shared by reference with ProgressListener and
        // also used for the -t limit.
        val totalDuration = Ref.FloatRef()
        val output = edits.first().outputPath
        // Prepare inputs
        var audioIndex: Int? = null
        edits.forEach {
            val duration = it.computedDurationMs
                ?: return ProcessResult.FAILED
            totalDuration.element += duration
            val lutRes = it.filter.filterRes
            val input =
                it.inputUri.path ?: return ProcessResult.FAILED
            val metadata =
                processor.videoUtils.getDisplaySize(it.inputUri)
                    ?: return ProcessResult.FAILED
            val translation = it.translation
            val crop =
                CropRegion.create(translation, metadata.first, metadata.second, false)
                    .withEvenSize()
            // The size is replaced only when both sides are strictly smaller. For example,
            // 1080x1920 then 720x1280 keeps 720x1280, and a later 800x600 is ignored because 800
            // is not below 720.
            if (crop.width < maxSize.width && crop.height < maxSize.height) {
                maxSize = Size(crop.width, crop.height)
            }
            args.add("-i")
            args.add(input)
            // Input indices follow argument order: each clip, then its LUT, then its stickers
            // sorted by id.
            inputIndexByUri[input] = nextInputIndex++
            if (lutRes > 0) {
                processor.fileManager.getResourceUri(lutRes).let {
                    args.add("-i")
                    args.add(it.toString())
                    lutIndexByUri[input] = nextInputIndex++
                }
            }
            // Stickers are sorted by id here and again in the filter pass, so the recorded indices
            // line up with the overlay order.
            it.stickers.sortedBy { it.id }.forEach {
                // -ignore_loop 0 lets animated sticker files loop, and the overlays use shortest=1
                // so the clip length wins.
                args.add("-ignore_loop")
                args.add("0")
                args.add("-i")
                args.add(Uri.parse(it.localFileUri).path!!)
                stickerIndexById[it.id] = nextInputIndex++
            }
        }
        if (audioUri != null && !edits.first().mute) {
            args.add("-i")
            args.add(audioUri)
            // The voice-over is added only when the first edit is not muted. Its presence also
            // makes every clip fall back to silence instead of its own audio.
            audioIndex = nextInputIndex++
        }
        args.add("-f")
        args.add("lavfi")
        args.add("-t")
        args.add("0.1")
        args.add("-i")
        // A 0.1 s silent lavfi source at 48 kHz, used as the audio track for clips without usable
        // audio.
        args.add("aevalsrc=0:s=48000")
        // Input index of the silent audio source
        val silentAudioIndex = nextInputIndex
        args.add("-filter_complex")
        val command = StringBuilder()
        val concatAudio = StringBuilder()
        // Concatenate
        edits.forEachIndexed { index, operation ->
            val (sourceWidth, sourceHeight, sourceDurationMs) =
                processor.videoUtils.getDisplaySize(operation.inputUri)
                    ?: return ProcessResult.FAILED
            val input = operation.inputUri.path ?: return ProcessResult.FAILED
            var inputIndex = inputIndexByUri[input]
            val lutIndex = lutIndexByUri[input]
            // Boomerang edits, or edits missing either timestamp, use the whole source. Otherwise,
            // for example, 1500 ms to 4000 ms gives "1.500000:4.000000".
            val trimRange = if (operation.startTimestampMs == null
                || operation.endTimestampMs == null || operation.boomerang
            ) {
                "0:${String.format(Locale.US, "%f", sourceDurationMs / 1000f)}"
            } else {
                "${String.format(Locale.US, "%f", operation.startTimestampMs!! / 1000f)}:${String.format(Locale.US, "%f", operation.endTimestampMs!! / 1000f)}"
            }
            // setpts multiplies by the inverse of speed. For example, speed 2 gives 0.5, which
            // halves the timestamps, and atempo=2 is applied to the audio below.
            val speed = 1.0 / operation.speed
            val metadata = processor.estimateBitrateAndAudio(input, maxSize.width, maxSize.height)
            val crop =
                CropRegion.create(operation.translation, sourceWidth, sourceHeight, false)
                    .withEvenSize()
            // The longest duration reported by estimateBitrateAndAudio is passed on to
            // addEncodeArgs.
            if (metadata.first > maxVideoDurationMs) {
                maxVideoDurationMs = metadata.first
            }
            var last = "[vnorm${inputIndex}]"
            command.append("[${inputIndex}:v]trim=${trimRange},setpts=${speed}*(PTS-STARTPTS),crop=$crop")
            if (operation.translation?.flip == true) {
                command.append(",hflip")
            }
            operation.outputFps?.let {
                command.append(",fps=fps=${it.toInt()}")
            }
            command.append("[vnorm${inputIndex}]")
            if (lutIndex != null) {
                command.append(";[vnorm${inputIndex}][${lutIndex}:v] haldclut [vclut${inputIndex}]")
                last = "[vclut${inputIndex}]"
            }
            operation.stickers.sortedBy { it.id }.forEachIndexed { index, model ->
                val stickerIndex = stickerIndexById[model.id]
                val videoWidth = crop.width
                val videoHeight = crop.height
                if (model.fullscreen) {
                    // scale relative to video size
                    val forceAspectRatio =
                        if (model.originalSize.width > videoWidth && model.originalSize.height > videoHeight) "decrease" else "increase"
                    // The sticker is shrunk to fit when it is larger than the video in both
                    // dimensions, and otherwise enlarged to cover it.
                    command.append(";[${stickerIndex}:v]scale=${videoWidth}:${videoHeight}:force_original_aspect_ratio=${forceAspectRatio}[stscale${index}]")
                    command.append(";$last[stscale${index}]overlay=shortest=1[stout${index}${inputIndex}]")
                    last = "[stout${index}${inputIndex}]"
                } else {
                    val originalAspectRatio =
                        model.originalSize.width.toFloat() / model.originalSize.height
                    // The height comes from viewportHeightRatio (default 1) and the width keeps
                    // the original aspect. For example, on 720x1280 a ratio of 0.25 gives 320
                    // high, and a 200x100 sticker becomes 640 wide.
                    val stickerHeight = videoHeight * (model.viewportHeightRatio ?: 1f)
                    val stickerWidth = originalAspectRatio * stickerHeight
                    command.append(";[${stickerIndex}:v]scale=${stickerWidth}:${stickerHeight}[stscale${index}]")
                    command.append(";$last")
                    // Centre ratios default to 0.5. Continuing the example, x = 360 - 320 = 40 and
                    // y = 640 - 160 = 480.
                    val stickerX = (model.centerX ?: .5f) * videoWidth - stickerWidth * .5f
                    val stickerY = (model.centerY ?: .5f) * videoHeight - stickerHeight * .5f
                    command.append("[stscale${index}]overlay=x=${stickerX.toInt()}:y=${stickerY.toInt()}:shortest=1[stout${index}${inputIndex}]")
                    last = "[stout${index}${inputIndex}]"
                }
            }
            // Every clip is scaled down into maxSize and padded centrally with square pixels,
            // because concat needs matching frame sizes.
            command.append(";${last}scale=${maxSize.width}:${maxSize.height}:force_original_aspect_ratio=decrease,setsar=1,pad=${maxSize.width}:${maxSize.height}:(ow-iw)/2:(oh-ih)/2[finalv${inputIndex}]")
            last = "[finalv${inputIndex}]"
            // Own audio is used only when unmuted, present, and no voice-over is mixed in.
            if (!operation.mute && metadata.second && audioIndex == null) {
                command.append(";[$inputIndex:a]atrim=${trimRange},asetpts=PTS-STARTPTS,atempo=${operation.speed}[a${inputIndex}];")
                concatAudio.append("$last[a${inputIndex}]")
            } else {
                command.append(";")
                // The silent source is paired with the video so every concat segment has one video
                // and one audio stream.
                concatAudio.append("$last[${silentAudioIndex}:a]")
            }
        }
        // Concat
        val muteAll = edits.all { it.mute }
        // The pairs collected in concatAudio feed concat, which emits [finalv] and [a].
        command.append(concatAudio.toString() + "concat=n=${edits.size}:v=1:a=1[finalv][a]")
        if (audioIndex != null) {
            // Silence audio from original video
            command.append(";[a]anullsink;[${audioIndex}:a]apad[vo]")
        } else if (muteAll) {
            // When every edit is muted, [a] is sent to anullsink and no audio is mapped.
            command.append(";[a]anullsink")
        }

        args.add(command.toString())

        args.add("-map")
        args.add("[finalv]")
        if (!muteAll && audioIndex != null) {
            args.addAll(listOf("-map", "[vo]"))
        } else if (!muteAll) {
            args.addAll(listOf("-map", "[a]"))
        } else {
            args.add("-an")
        }
        if (audioUri != null) {
            args.add("-t")
            // The total in milliseconds is converted to seconds. For example, 12500 gives
            // "12.500000".
            args.add(String.format(Locale.US, "%f", totalDuration.element / 1000))
        }
        // Use the yuv420p pixel format when a LUT is applied
        if (lutIndexByUri.isNotEmpty()) {
            args.add("-pix_fmt")
            args.add("yuv420p")
        }
        args.add("-r")
        args.add(30.toString())

        // Encoder settings and the output path are appended last, so the output comes after all
        // options.
        processor.addEncodeArgs(args, maxVideoDurationMs, output)

        Config.enableStatisticsCallback(ProgressListener(onProgress, totalDuration))
        // The finally block clears the global callback even when the run throws.
        try {
            return processor.executeFFmpeg(args, output.toOutputFiles())
        } finally {
            Config.enableStatisticsCallback(null)
        }
    }

    private class ProgressListener(
        private val onProgress: ((Float) -> Unit)?,
        private val totalDuration: Ref.FloatRef,
    ) : StatisticsCallback {
        override fun apply(statistics: Statistics?) {
            // Elapsed statistics time is divided by the summed duration and capped at 1. For
            // example, 6000 against 12000 reports 0.5.
            val progress =
                minOf(statistics?.time!! / totalDuration.element, 1f)
            onProgress?.invoke(progress)
        }
    }
}
