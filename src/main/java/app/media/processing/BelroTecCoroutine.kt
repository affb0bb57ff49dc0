/*
 * Splits a video into one output file per range, one range after another, and reports overall
 * progress from 0 to 100. Each range gets an equal share of the progress bar. On cancellation,
 * every file made so far is deleted and an empty list is returned.
 */
package app.media.processing

import android.net.Uri
import androidx.core.net.toUri
import app.video.ffmpeg.VideoProcessor
import x.q.g
import java.util.concurrent.CancellationException
import kotlin.math.roundToInt

suspend fun MediaProcessor.splitVideo(
    uri: Uri?,
    ranges: List<LongRange>,
    name: String,
    onProgress: (Int) -> Unit
): List<Uri> {
    // A null uri returns before prepare is called.
    if (uri == null) return emptyList()
    prepare()

    val outputList = mutableListOf<Uri>()
    val extension = fileManager.getUriExtension(uri) ?: ""

    // Deletes the outputs, then returns the same list, now emptied.
    fun cleanupAndReturn(): List<Uri> {
        // Delete any files created so far on cancellation
        for (file in outputList) {
            fileManager.deleteFileFromUri(file.path)
        }
        outputList.clear()
        return outputList
    }

    return try {
        // For example, 4 ranges give each chunk 25 percent.
        val perChunk = 100f / ranges.size.toFloat()
        ranges.forEachIndexed { index, range ->
            val output = fileManager.getVideoOutputFile(
                extension = extension,
                name = name
            ).absolutePath

            val params = MediaProcessor.BelroTecParams(
                uri = uri,
                outputFile = output,
                startTime = range.first,
                endTime = range.last,
                fileName = name
            )
            val offset = index * perChunk
            val result = splitSegment(params) { p ->
                val chunkProgress = (p * perChunk).coerceAtMost(perChunk).coerceAtLeast(0F)
                onProgress((offset + chunkProgress).roundToInt())
            }
            // States other than Success or Cancelled skip the range without adding an output.
            if (result.processState == VideoProcessor.ProcessState.Success) {
                g.x(result.outputData)?.let { outputList.add(it.toUri()) }
            } else if (result.processState == VideoProcessor.ProcessState.Cancelled) {
                return cleanupAndReturn()
            }
        }
        outputList
    } catch (e: CancellationException) {
        cleanupAndReturn()
    }
}
