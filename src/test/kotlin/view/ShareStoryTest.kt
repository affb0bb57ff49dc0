/*
 * Runs one whole story share under Robolectric. A guide is published on ReplacementServer and its
 * local draft is saved through GuideRepository. The device gets the storage permission and an
 * activity that accepts Instagram's add-to-story Intent. ExportValrivelActivity then opens on the
 * InstagramStories page, and its secondary button must start ShareStoryActivity with the rendered
 * files' paths in stories_files. That screen's share button must start the add-to-story Intent for
 * the first file. The file's size is read by running ffprobe as an outside process, so ffprobe
 * must be on the PATH.
 */
package view

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.FileProvider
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
import com.valrivel.feature.guide.export.stories.ShareStoryActivity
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
import stubs.server.ReplacementServer
import stubs.server.StoredFile
import support.AppRun
import support.AppRun.waitFor
import support.ServerRule
import java.io.File

/**
 * Stories: on the export screen the Instagram Stories page's share renders the guide's story
 * videos (through the device stand-ins), opens the share-story screen with them, and its share button hands the
 * current page's file to Instagram's add-to-story Intent.
 */
@RunWith(RobolectricTestRunner::class)
class ShareStoryTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    @Test
    fun aStoryIsSharedToInstagram() {
        val app = RuntimeEnvironment.getApplication()
        // signIn returns the signed-in user, who is also the author of the seeded guide.
        val ann = AppRun.signIn(server, "ann@example.com", "ann")
        // The step's image on the server, stored under media/ plus the card key.
        server.store.files["media/u/whisk.jpg"] = StoredFile(byteArrayOf(1, 2, 3), "image/jpeg")
        val published = server.seedGuide(ann, "Pancakes", cards = listOf(
            mapOf("type" to "step", "orderno" to 0, "title" to "Whisk", "media" to mapOf("key" to "u/whisk.jpg", "type" to "image", "hasAudio" to false))))
        val photo = File(app.filesDir, "step.jpg")
        // A real 64×80 JPEG on disk, because the draft's media points at this file's URI.
        photo.outputStream().use { Bitmap.createBitmap(64, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The local draft the guide was published from.
        val draft = SelreDexEntity().apply {
            title = "Pancakes"
            // remoteId ties the local draft to the guide published on the server.
            remoteId = published.id
            theme = ThemeModel.defaultThemeEntity()
            cards = listOf(LocalCardEntity().apply {
                orderno = 0
                type = Step.StepType.STEP
                title = "Whisk"
                localMedia = mutableListOf(LocalMediaEntity(type = MediaType.Image).apply { localOriginalFileUri = Uri.fromFile(photo).toString() })
            })
        }
        // The id that saveDraft gives back is what the export screen receives as guideId.
        val guideId = AppRun.io { GlobalContext.get().get<GuideRepository>().saveDraft(draft, false) }
        // The device: storage access granted, Instagram installed.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val instagram = ComponentName("com.instagram.android", "com.instagram.android.StoryShareActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(instagram)
        // The filter matches the action, the default category and video/mp4, the same values the
        // share Intent is checked for at the end, so the package manager can resolve it.
        shadowOf(app.packageManager).addIntentFilterForActivity(instagram, IntentFilter("com.instagram.share.ADD_TO_STORY").apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("video/mp4") })
        val intent = Intent(app, ExportValrivelActivity::class.java)
            .putExtra("guideId", guideId).putExtra("publishedGuideId", published.id).putExtra("shortCode", "abc").putExtra("title", "Pancakes")
        val export = Robolectric.buildActivity(ExportValrivelActivity::class.java, intent).setup().get()

        // Uses the format's ordinal as the page index, so the pages are taken to follow
        // PinFormat's order; false turns to the page without animation.
        export.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(PinFormat.InstagramStories.ordinal, false)
        assertTrue(export.binding.secondaryButton.isEnabled)
        export.binding.secondaryButton.performClick()

        // Waits up to 60_000 for the render, and stops early if an error is posted; the next
        // assertion uses that error as its message, so a failed render shows its cause.
        assertTrue(waitFor(60_000) { shadowOf(export).peekNextStartedActivity() != null || export.viewModel.errorLiveData.value != null })
        val storyIntent = shadowOf(export).nextStartedActivity
        assertEquals("${export.viewModel.errorLiveData.value}", ShareStoryActivity::class.java.name, storyIntent.component!!.className)
        val story = Robolectric.buildActivity(ShareStoryActivity::class.java, storyIntent).setup().get()
        waitFor { story.findViewById<ViewPager2>(R.id.viewPager).adapter != null }
        story.findViewById<AppCompatButton>(R.id.shareButton).performClick()

        val share = shadowOf(story).nextStartedActivity
        // stories_files holds a list of path strings, and the first one is the file that the share
        // button hands on.
        val file = File((storyIntent.getSerializableExtra("stories_files") as List<*>)[0] as String)
        // A story video of the stories' size.
        val probe = ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v", "-show_entries", "stream=width,height", "-of", "csv=p=0", file.path).start()
        // 1080 by 1920 is a 9:16 frame, the aspect the stories formats export at.
        assertEquals("1080,1920", probe.inputStream.bufferedReader().readText().trim())
        assertEquals("com.instagram.share.ADD_TO_STORY", share.action)
        assertEquals("video/mp4", share.type)
        assertEquals("com.instagram.android", share.`package`)
        // The shared data must be a FileProvider URI for that same file under the app's provider
        // authority.
        assertEquals(FileProvider.getUriForFile(app, app.getString(R.string.file_provider_authority), file), share.data)
    }
}
