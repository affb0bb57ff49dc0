package view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.viewpager2.widget.ViewPager2
import app.guide.formats.PinFormat
import app.guide.model.MediaType
import app.guide.model2.Step
import app.guide.repository.GuideRepository
import app.selredex.entity.LocalCardEntity
import app.selredex.entity.LocalMediaEntity
import app.selredex.entity.SelreDexEntity
import com.valrivel.android.R
import com.valrivel.data.models.ThemeModel
import com.valrivel.feature.guide.export.ExportValrivelActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.server.Guide
import stubs.server.ReplacementServer
import stubs.server.StoredFile
import support.AppRun
import support.AppRun.waitFor
import support.ServerRule
import java.io.File

/**
 * Render: on the export screen, as the app opens it for a published guide, a format's download
 * renders the guide (a photo step and a video step, with music) through the export's transcoder
 * and the device stand-ins into a video of the format's size and the guide's duration, with sound.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GuideExportRunTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    private val app get() = RuntimeEnvironment.getApplication()

    private fun ffmpeg(vararg arguments: String) {
        val process = ProcessBuilder(listOf("ffmpeg", "-y", "-v", "error") + arguments).redirectErrorStream(true).start()
        assertEquals(process.inputStream.bufferedReader().readText(), 0, process.waitFor())
    }

    private fun probe(file: File): JSONObject = JSONObject(ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
        "stream=codec_type,width,height:format=duration", "-of", "json", file.path).start().inputStream.readBytes().toString(Charsets.UTF_8))

    private fun meanVolumeDb(file: File, from: Int, seconds: Int): Double {
        val process = ProcessBuilder("ffmpeg", "-ss", "$from", "-t", "$seconds", "-i", file.path, "-af", "volumedetect", "-f", "null", "-")
            .redirectErrorStream(true).start()
        val log = process.inputStream.bufferedReader().readText()
        return Regex("mean_volume: (-?[0-9.]+) dB").find(log)?.groupValues?.get(1)?.toDouble() ?: -100.0
    }

    /** The page of [format] selected and its download button tapped; returns a copy of the video the screen then opens. */
    private fun download(export: ExportValrivelActivity, format: PinFormat): File {
        export.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(format.ordinal, false)
        assertTrue(export.binding.primaryButton.isEnabled)
        export.binding.primaryButton.performClick()
        assertTrue(waitFor(120_000) { shadowOf(export).peekNextStartedActivity() != null || export.viewModel.errorLiveData.value != null })
        val opened = shadowOf(export).nextStartedActivity
        assertEquals("${export.viewModel.errorLiveData.value}", Intent.ACTION_VIEW, opened?.action)
        return File.createTempFile(format.name, ".mp4").also { copy ->
            app.contentResolver.openInputStream(opened!!.data!!)!!.use { input -> copy.outputStream().use { input.copyTo(it) } }
        }
    }

    private fun photo() = File(app.filesDir, "whisk.jpg").also { ffmpeg("-f", "lavfi", "-i", "color=c=orange:s=640x480", "-frames:v", "1", it.path) }

    private fun photoStep(orderno: Int, photo: File) = LocalCardEntity().apply {
        this.orderno = orderno; type = Step.StepType.STEP; title = "Step $orderno"
        localMedia = mutableListOf(LocalMediaEntity(type = MediaType.Image).apply { localOriginalFileUri = Uri.fromFile(photo).toString() })
    }

    /** Ann's guide "Pancakes", published with [cards], stored as [draft] (the draft it was published from) and opened on the export screen. */
    private fun openExport(cards: List<Map<String, Any?>>, draft: (published: Guide) -> SelreDexEntity): ExportValrivelActivity {
        val ann = AppRun.signIn(server, "ann@example.com", "ann")
        val published = server.seedGuide(ann, "Pancakes", cards = cards)
        val guideId = AppRun.io { GlobalContext.get().get<GuideRepository>().saveDraft(draft(published).apply {
            title = "Pancakes"; remoteId = published.id; theme = ThemeModel.defaultThemeEntity()
        }, false) }
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Opened as the guide's screens open it (after publishing, or from its sheet's share).
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ExportValrivelActivity.start(host, guideId, published.id, published.shortCode, "Pancakes")
        return Robolectric.buildActivity(ExportValrivelActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun aDownloadGivesAVideoOfTheFormatWithTheGuidesMusic() {
        val photo = photo()
        val clip = File(app.filesDir, "flip.mp4").also {
            ffmpeg("-f", "lavfi", "-i", "testsrc=s=320x240:r=30", "-f", "lavfi", "-i", "sine=frequency=440:sample_rate=48000", "-t", "2",
                "-ac", "2", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", it.path)
        }
        server.store.files["media/u/whisk.jpg"] = StoredFile(photo.readBytes(), "image/jpeg")
        server.store.files["media/u/flip.mp4"] = StoredFile(clip.readBytes(), "video/mp4")
        val export = openExport(listOf(
            mapOf("type" to "step", "orderno" to 0, "title" to "Whisk", "media" to mapOf("key" to "u/whisk.jpg", "type" to "image", "hasAudio" to false)),
            mapOf("type" to "step", "orderno" to 1, "title" to "Flip", "media" to mapOf("key" to "u/flip.mp4", "type" to "video", "hasAudio" to true)))) { published ->
            // Its song lies in the guide's folder, where the music picker leaves it.
            ffmpeg("-f", "lavfi", "-i", "sine=frequency=220:sample_rate=44100", "-t", "30", File(app.filesDir, "${published.id}/song.mp3").apply { parentFile!!.mkdirs() }.path)
            SelreDexEntity().apply {
                musicUrl = "${server.url}/music/song.mp3"
                cards = listOf(photoStep(0, photo), LocalCardEntity().apply {
                    orderno = 1; type = Step.StepType.STEP; title = "Flip"
                    localMedia = mutableListOf(LocalMediaEntity(type = MediaType.Video).apply { localOriginalFileUri = Uri.fromFile(clip).toString(); hasAudio = true })
                })
            }
        }

        for ((format, size) in listOf(PinFormat.YouTube to listOf(1920, 1080), PinFormat.PinterestPinVertical to listOf(1080, 1620))) {
            val file = download(export, format)
            val video = probe(file)
            val streams = video.getJSONArray("streams").let { all -> (0 until all.length()).map { all.getJSONObject(it) } }
            assertEquals(size, streams.first { it.getString("codec_type") == "video" }.let { listOf(it.getInt("width"), it.getInt("height")) })
            // The cover (6 s), the photo step (6 s), the video step (its clip's 2 s) and the end card (3 s).
            assertEquals(17.0, video.getJSONObject("format").getString("duration").toDouble(), 0.25)
            // The photo step has no sound of its own: what is heard there is the guide's music.
            assertTrue(streams.any { it.getString("codec_type") == "audio" })
            assertTrue(meanVolumeDb(file, 7, 4) > -50)
            AppRun.pastClickDebounce()
        }
    }

    /** TikTok takes at most 59.5 s: a longer guide is played faster to fit. */
    @Test
    fun aLongTikTokExportFitsTheFormatsLimit() {
        val photo = photo()
        server.store.files["media/u/whisk.jpg"] = StoredFile(photo.readBytes(), "image/jpeg")
        // Ten photo steps of 6 s each.
        val export = openExport((0 until 10).map { mapOf("type" to "step", "orderno" to it, "title" to "Step $it", "media" to mapOf("key" to "u/whisk.jpg", "type" to "image", "hasAudio" to false)) }) {
            SelreDexEntity().apply { cards = (0 until 10).map { photoStep(it, photo) } }
        }

        val duration = probe(download(export, PinFormat.TikTok)).getJSONObject("format").getString("duration").toDouble()

        assertTrue("$duration", duration in 58.5..59.5)
    }
}
