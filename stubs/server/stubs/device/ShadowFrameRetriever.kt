// Stand-in for the device's media metadata retriever (a device is not rebuilt; Robolectric's retriever only hands out
// frames and metadata registered beforehand). A Robolectric shadow of MediaMetadataRetriever, set up by the shadows= line
// of robolectric.properties, that reads a media file with Debian's ffprobe (its duration, video size, rotation and sync frames) and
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
import stubs.device.ShadowFileExtractor.Companion.micros
import stubs.device.ShadowFileExtractor.Companion.run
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
    /** The times of the video's sync frames, in microseconds. */
    private var syncs = listOf<Long>()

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
        val probe = try {
            JSONObject(run(file, "ffprobe", "-show_entries", "stream=index,codec_type,width,height:stream_side_data=rotation:format=duration",
                "-show_entries", "packet=stream_index,pts_time,flags", "-of", "json", file.path).toString(Charsets.UTF_8))
        } catch (e: IOException) {
            throw IllegalArgumentException(e.message)
        }
        val values = mutableMapOf<Int, String>()
        probe.optJSONObject("format")?.optString("duration")?.toDoubleOrNull()?.let { values[MediaMetadataRetriever.METADATA_KEY_DURATION] = "${(it * 1000).roundToInt()}" }
        val streams = probe.optJSONArray("streams")
        val video = (0 until (streams?.length() ?: 0)).map { streams!!.getJSONObject(it) }.firstOrNull { it.getString("codec_type") == "video" }
        video?.let {
            values[MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH] = "${it.getInt("width")}"
            values[MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT] = "${it.getInt("height")}"
            val rotation = it.optJSONArray("side_data_list")?.optJSONObject(0)?.optInt("rotation") ?: 0
            values[MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION] = "${(rotation % 360 + 360) % 360}"
        }
        val packets = probe.optJSONArray("packets")
        syncs = (0 until (packets?.length() ?: 0)).map { packets!!.getJSONObject(it) }
            .filter { it.getInt("stream_index") == video?.getInt("index") && it.getString("flags").startsWith("K") }.map { micros(it.optString("pts_time")) }.sorted()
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
            run(file, "ffmpeg", "-y", "-ss", String.format(Locale.ROOT, "%.6f", frameTime(timeUs.coerceAtLeast(0), option) / 1e6), "-i", file.path, "-frames:v", "1", frame.path)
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

    /** The time of the sync frame that [option] picks for [timeUs], or [timeUs] itself. */
    private fun frameTime(timeUs: Long, option: Int): Long {
        if (option == MediaMetadataRetriever.OPTION_CLOSEST || syncs.isEmpty()) return timeUs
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
        syncs = listOf()
    }
}
