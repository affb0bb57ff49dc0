package app.files

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import java.io.InputStream
import java.io.OutputStream

/**
 * A task for copying the contents of an InputStream to an OutputStream.
 *
 * @param scope The CoroutineScope used for copying the content; copying stops once it is no longer active.
 * @param input The InputStream to copy from.
 * @param bufferSize The size of the copy buffer in bytes.
 * @param output The OutputStream to copy to.
 * @param progressListener An optional listener for progress updates.
 */
class CopyStreamTask(
    private val scope: CoroutineScope,
    private val input: InputStream,
    private val bufferSize: Int,
    private val output: OutputStream,
    private val progressListener: ((Float) -> Unit)?
) {
    /**
     * Copies the content of the InputStream to the OutputStream and reports progress.
     *
     * @return The total number of bytes copied.
     */
    fun run(): Long {
        var totalRead = 0L
        // available() is only an estimate and is 0 for many streams; progress is then never
        // reported.
        val length = input.available()
        val buffer = ByteArray(bufferSize)
        // read() returns -1 at end of stream, which ends the loop.
        var read = input.read(buffer)

        // Cancellation is checked per chunk; the copy then stops quietly and returns the bytes
        // written so far.
        while (read >= 0 && scope.isActive) {
            output.write(buffer, 0, read)
            totalRead += read

            if (length > 0) {
                // Clamped because the estimate may undercount, e.g. 150 bytes read of 100
                // estimated reports 1.0.
                val progress = (totalRead / length.toFloat()).coerceAtMost(1f).coerceAtLeast(0f)
                progressListener?.invoke(progress)
            }

            read = input.read(buffer)
        }

        return totalRead
    }
}
