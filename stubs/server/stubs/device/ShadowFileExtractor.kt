// Stand-in for the device's media extractor (a device is not rebuilt; Robolectric's extractor only
// hands out data registered beforehand, one track at a time). A Robolectric shadow of MediaExtractor,
// set up by the shadows= line of robolectric.properties, that reads a media file with Debian's
// ffprobe and ffmpeg: its first video track (H.264 size, frame rate and duration) with the file's
// own packets as samples, and its first audio track (sample rate, channels, duration) with the
// sound as 16-bit PCM in samples of 8192 bytes, which the codec stand-in (ShadowDeviceCodecs.kt)
// passes through. Selected tracks are read together, their samples in time order.
package stubs.device

import android.content.Context
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import org.json.JSONObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(MediaExtractor::class)
class ShadowFileExtractor {
    private class Sample(val timeUs: Long, val flags: Int, val data: ByteArray)
    private class Track(val format: MediaFormat, val samples: List<Sample>)

    private var tracks = listOf<Track>()
    private val selected = sortedSetOf<Int>()
    private var positions = IntArray(0)

    @Implementation
    fun setDataSource(context: Context, uri: Uri, headers: Map<String, String>?) =
        setDataSource(uri.path ?: throw IOException("Can't read $uri"))

    @Implementation
    fun setDataSource(path: String) {
        val file = File(path)
        val probe = JSONObject(run(file, "ffprobe", "-show_entries", "stream=index,codec_type,width,height,duration,avg_frame_rate,sample_rate,channels:format=duration",
            "-show_entries", "packet=stream_index,pts_time,size,flags", "-of", "json", "-i", path).toString(Charsets.UTF_8))
        val fileDurationUs = micros(probe.optJSONObject("format")?.optString("duration"))
        val streams = probe.optJSONArray("streams") ?: throw IOException("No track found in $path")
        tracks = (0 until streams.length()).map { streams.getJSONObject(it) }
            .distinctBy { it.getString("codec_type") }.mapNotNull { stream ->
                val durationUs = micros(stream.optString("duration")).takeIf { it > 0 } ?: fileDurationUs
                when (stream.getString("codec_type")) {
                    "video" -> videoTrack(file, stream, durationUs, probe.optJSONArray("packets"))
                    "audio" -> audioTrack(file, stream, durationUs)
                    else -> null
                }
            }
        if (tracks.isEmpty()) throw IOException("No track found in $path")
        positions = IntArray(tracks.size)
    }

    private fun videoTrack(file: File, stream: JSONObject, durationUs: Long, packets: org.json.JSONArray?): Track {
        val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, stream.getInt("width"), stream.getInt("height"))
        format.setLong(MediaFormat.KEY_DURATION, durationUs)
        val (count, per) = stream.optString("avg_frame_rate", "0/1").split("/").map { it.toDouble() }
        if (per > 0) format.setInteger(MediaFormat.KEY_FRAME_RATE, Math.round(count / per).toInt())
        val data = run(file, "ffmpeg", "-i", file.path, "-map", "0:v:0", "-c", "copy", "-f", "data", "-")
        var offset = 0
        val samples = (0 until (packets?.length() ?: 0)).map { packets!!.getJSONObject(it) }
            .filter { it.getInt("stream_index") == stream.getInt("index") }.map {
            val size = it.getInt("size")
            val sync = if (it.getString("flags").startsWith("K")) MediaExtractor.SAMPLE_FLAG_SYNC else 0
            Sample(micros(it.optString("pts_time")), sync, data.copyOfRange(offset, offset + size)).also { offset += size }
        }
        return Track(format, samples)
    }

    private fun audioTrack(file: File, stream: JSONObject, durationUs: Long): Track {
        val rate = stream.getString("sample_rate").toInt()
        val channels = stream.getInt("channels")
        val format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, rate, channels)
        format.setLong(MediaFormat.KEY_DURATION, durationUs)
        val pcm = run(file, "ffmpeg", "-i", file.path, "-map", "0:a:0", "-f", "s16le", "-ac", "$channels", "-ar", "$rate", "-")
        val samples = (pcm.indices step PCM_SAMPLE_BYTES).map {
            Sample(it * 1_000_000L / (rate * channels * 2), MediaExtractor.SAMPLE_FLAG_SYNC, pcm.copyOfRange(it, minOf(it + PCM_SAMPLE_BYTES, pcm.size)))
        }
        return Track(format, samples)
    }

    @Implementation
    fun getTrackCount(): Int = tracks.size

    @Implementation
    fun getTrackFormat(index: Int): MediaFormat = MediaFormat(tracks[index].format)

    @Implementation
    fun selectTrack(index: Int) {
        selected += index
    }

    @Implementation
    fun unselectTrack(index: Int) {
        selected -= index
    }

    /** The selected track whose next sample comes first. */
    private fun next(): Int? = selected.filter { positions[it] < tracks[it].samples.size }
        .minByOrNull { tracks[it].samples[positions[it]].timeUs }

    private fun sample(): Sample? = next()?.let { tracks[it].samples[positions[it]] }

    @Implementation
    fun getSampleTrackIndex(): Int = next() ?: -1

    @Implementation
    fun getSampleTime(): Long = sample()?.timeUs ?: -1

    @Implementation
    fun getSampleFlags(): Int = sample()?.flags ?: -1

    @Implementation
    fun getSampleSize(): Long = sample()?.data?.size?.toLong() ?: -1

    @Implementation
    fun readSampleData(buffer: ByteBuffer, offset: Int): Int {
        val sample = sample() ?: return -1
        buffer.position(offset)
        buffer.put(sample.data)
        buffer.limit(offset + sample.data.size).position(offset)
        return sample.data.size
    }

    @Implementation
    fun advance(): Boolean {
        positions[next() ?: return false]++
        return next() != null
    }

    @Implementation
    fun release() {
        tracks = listOf()
        selected.clear()
    }

    /** Also read by the retriever's stand-in (ShadowFrameRetriever.kt). */
    internal companion object {
        private const val PCM_SAMPLE_BYTES = 8192

        fun micros(seconds: String?): Long = seconds?.toDoubleOrNull()?.let { Math.round(it * 1_000_000) } ?: 0L

        /** Runs Debian's ffprobe or ffmpeg on [file] and returns what it writes. */
        fun run(file: File, tool: String, vararg arguments: String): ByteArray {
            if (!file.isFile) throw IOException("No such file: $file")
            val process = ProcessBuilder(listOf(tool, "-v", "error") + arguments).redirectError(ProcessBuilder.Redirect.DISCARD).start()
            val output = process.inputStream.readBytes()
            if (process.waitFor() != 0) throw IOException("$tool could not read $file")
            return output
        }
    }
}
