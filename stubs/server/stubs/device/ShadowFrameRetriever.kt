// Stand-in for the device's media metadata retriever (a device is not rebuilt; Robolectric's retriever only hands out
// frames and metadata registered beforehand). A Robolectric shadow of MediaMetadataRetriever, set up by the shadows= line
// of robolectric.properties, that reads a media file with Debian's ffprobe (its duration, video size and rotation) and
// decodes a frame of its video with Debian's ffmpeg: the sync frame before, after or nearest the time asked for, or the
// frame at that time, as the option says. A source handed in as a descriptor or a content URI is read into a file first.
package stubs.device

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.IOException
import java.util.Locale
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(MediaMetadataRetriever::class)
class ShadowFrameRetriever {
    private var source: File? = null
    private var copy: File? = null
    private var metadata = mapOf<Int, String>()

    @Implementation
    fun setDataSource(context: Context, uri: Uri) {
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) return setDataSource(uri.path ?: "")
        val input = context.contentResolver.openInputStream(uri) ?: throw IllegalArgumentException("Can't read $uri")
        read(input.use { it.readBytes() })
    }

    @Implementation
    fun setDataSource(path: String) = read(File(Uri.parse(path).takeIf { it.scheme == ContentResolver.SCHEME_FILE }?.path ?: path))

    @Implementation
    fun setDataSource(fd: FileDescriptor) = setDataSource(fd, 0, Long.MAX_VALUE)

    /** The descriptor stays open: its owner closes it. */
    @Implementation
    fun setDataSource(fd: FileDescriptor, offset: Long, length: Long) {
        val input = FileInputStream(fd)
        input.channel.position(offset)
        read(input.readNBytes(min(length, Int.MAX_VALUE.toLong()).toInt()))
    }

    private fun read(bytes: ByteArray) {
        release()
        copy = File.createTempFile("retrieved", null).apply { deleteOnExit(); writeBytes(bytes) }
        read(copy!!)
    }

    private fun read(file: File) {
        if (!file.isFile) throw IllegalArgumentException("No such file: $file")
        val probe = try {
            JSONObject(run("ffprobe", "-show_entries", "stream=codec_type,width,height:stream_side_data=rotation:format=duration", "-of", "json", file.path))
        } catch (e: IOException) {
            throw IllegalArgumentException(e.message)
        }
        val values = mutableMapOf<Int, String>()
        probe.optJSONObject("format")?.optString("duration")?.toDoubleOrNull()?.let { values[MediaMetadataRetriever.METADATA_KEY_DURATION] = "${(it * 1000).roundToInt()}" }
        val streams = probe.optJSONArray("streams")
        (0 until (streams?.length() ?: 0)).map { streams!!.getJSONObject(it) }.firstOrNull { it.getString("codec_type") == "video" }?.let { video ->
            values[MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH] = "${video.getInt("width")}"
            values[MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT] = "${video.getInt("height")}"
            val rotation = video.optJSONArray("side_data_list")?.optJSONObject(0)?.optInt("rotation") ?: 0
            values[MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION] = "${(rotation % 360 + 360) % 360}"
        }
        source = file
        metadata = values
    }

    @Implementation
    fun extractMetadata(keyCode: Int): String? = metadata[keyCode]

    /** The frame that [option] picks for [timeUs] (a time before the start is the start); none when the file has no video. */
    @Implementation
    fun getFrameAtTime(timeUs: Long, option: Int): Bitmap? {
        val file = source ?: throw IllegalStateException("No data source")
        if (MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH !in metadata) return null
        val frame = File.createTempFile("frame", ".png")
        try {
            run("ffmpeg", "-y", "-ss", String.format(Locale.ROOT, "%.6f", frameTime(file, timeUs.coerceAtLeast(0), option) / 1e6), "-i", file.path, "-frames:v", "1", frame.path)
            return BitmapFactory.decodeFile(frame.path)
        } finally {
            frame.delete()
        }
    }

    /** The frame scaled to fit within [dstWidth] x [dstHeight], its aspect ratio kept. */
    @Implementation
    fun getScaledFrameAtTime(timeUs: Long, option: Int, dstWidth: Int, dstHeight: Int): Bitmap? = getFrameAtTime(timeUs, option)?.let {
        val scale = min(dstWidth.toFloat() / it.width, dstHeight.toFloat() / it.height)
        Bitmap.createScaledBitmap(it, (it.width * scale).roundToInt(), (it.height * scale).roundToInt(), true)
    }

    private fun frameTime(file: File, timeUs: Long, option: Int): Long {
        if (option == MediaMetadataRetriever.OPTION_CLOSEST) return timeUs
        val syncs = run("ffprobe", "-select_streams", "v:0", "-show_entries", "packet=pts_time,flags", "-of", "csv=p=0", file.path).lines()
            .filter { it.substringAfter(',').startsWith("K") }.mapNotNull { it.substringBefore(',').toDoubleOrNull()?.let { s -> Math.round(s * 1e6) } }.sorted()
        if (syncs.isEmpty()) return timeUs
        return when (option) {
            MediaMetadataRetriever.OPTION_PREVIOUS_SYNC -> syncs.lastOrNull { it <= timeUs } ?: syncs.first()
            MediaMetadataRetriever.OPTION_NEXT_SYNC -> syncs.firstOrNull { it >= timeUs } ?: syncs.last()
            else -> syncs.minByOrNull { abs(it - timeUs) }!!
        }
    }

    @Implementation
    fun release() {
        copy?.delete()
        copy = null
        source = null
        metadata = mapOf()
    }

    private companion object {
        /** Runs Debian's ffprobe or ffmpeg and returns what it writes. */
        fun run(tool: String, vararg arguments: String): String {
            val process = ProcessBuilder(listOf(tool, "-v", "error") + arguments).redirectError(ProcessBuilder.Redirect.DISCARD).start()
            val output = process.inputStream.readBytes().toString(Charsets.UTF_8)
            if (process.waitFor() != 0) throw IOException("$tool could not read ${arguments.last()}")
            return output
        }
    }
}
