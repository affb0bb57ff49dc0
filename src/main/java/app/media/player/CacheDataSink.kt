package app.media.player

import app.files.FileManager
import app.files.SaveResult
import com.google.android.exoplayer2.upstream.DataSink
import com.google.android.exoplayer2.upstream.DataSpec
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

class CacheDataSink(private val fileManager: FileManager) : DataSink {

    private var outputStream: OutputStream? = null
    private var tempFile: File? = null
    private var cacheFile: File? = null
    private var outputOpened: Boolean = false
    private var specLength: Long = -1L
    private var bytesWritten: Long = 0L

    override fun write(buffer: ByteArray, offset: Int, length: Int) {
        try {
            // The count grows only when a stream exists and the write did not throw. A failed
            // write closes the stream, and the short count later deletes the temp file.
            outputStream?.write(buffer, offset, length)?.let { bytesWritten += length }
        } catch (e: Exception) {
            outputStream?.close()
        }
    }

    override fun open(dataSpec: DataSpec) {
        val url = dataSpec.uri.toString()
        if (url.endsWith(".mp3") || url.startsWith("file://")) {
            return
        }
        specLength = dataSpec.length

        tempFile = fileManager.getTempFileForUrl(url, false, SaveResult.Idle)
        cacheFile = fileManager.getCacheFileForUrl(url, null, false, SaveResult.Idle)

        tempFile?.let {
            if (!it.exists()) {
                outputOpened = true
                outputStream = tempFile?.let { FileOutputStream(it) }
            }
        }
    }

    override fun close() {
        outputStream?.close()

        if (outputOpened) {
            // For example, a spec of 4096 bytes with 4000 written deletes the partial file instead
            // of caching it.
            if (specLength != bytesWritten) {
                tempFile?.delete()
            } else {
                tempFile?.let { temp ->
                    cacheFile?.let { destination ->
                        if (!fileManager.renameFile(temp, destination)) {
                            tempFile?.delete()
                            cacheFile?.delete()
                        }
                    }
                }
            }
        }
        specLength = -1L
        bytesWritten = 0L
        outputStream = null
        tempFile = null
        outputOpened = false
    }
}
