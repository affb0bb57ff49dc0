/*
 * Robolectric tests of the export screen, run against a replacement server that ServerRule starts
 * before each test and stops after it. Every test reaches the screen the same way: a plain host
 * activity calls ExportValrivelActivity.start, and the screen is built from the intent the host
 * recorded. The listing test passes ids with nothing seeded. The other two first seed a published
 * guide and a matching local draft, then select a page by format ordinal and tap through to a
 * started activity or a sent mail.
 */
package view

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.dialog.GenericDialog
import app.feature.guide.preview.thumbnail.VideoThumbnailPreviewFragment
import app.guide.formats.PinFormat
import app.guide.preview3.PreviewFragment
import app.guide.model.MediaType
import app.guide.model2.Step
import app.guide.repository.GuideRepository
import app.selredex.entity.LocalCardEntity
import app.selredex.entity.LocalMediaEntity
import app.selredex.entity.SelreDexEntity
import com.google.android.material.tabs.TabLayout
import com.valrivel.android.R
import com.valrivel.data.models.ThemeModel
import com.valrivel.feature.guide.export.ExportValrivelActivity
import com.valrivel.feature.guide.formats.FormatsPreviewActivity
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
import stubs.server.Guide
import stubs.server.ReplacementServer
import stubs.server.StoredFile
import support.AppRun
import support.AppRun.waitFor
import support.ServerRule
import java.io.File

/** The export screen, as the guide's screens open it, lists every export format; a video format's preview and the embeds' e-mail. */
@RunWith(RobolectricTestRunner::class)
class ExportScreenTest {
    /**
     * JUnit makes a new test instance per test, so each test gets its own server and store.
     */
    private val server = ReplacementServer()

    /**
     * Kotlin needs the getter target so JUnit finds the rule.
     */
    @get:Rule
    val serverRule = ServerRule(server)

    private fun open(guideId: Long, publishedId: String, shortCode: String): ExportValrivelActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ExportValrivelActivity.start(host, guideId, publishedId, shortCode, "Pancakes")
        // Building from the recorded intent means the screen reads exactly the extras start() put
        // there.
        return Robolectric.buildActivity(ExportValrivelActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /** Ann's published guide "Pancakes" (one photo step) and the draft it was published from; the export screen opened for them. */
    private fun openPublished(): Pair<ExportValrivelActivity, Guide> {
        val ann = AppRun.signIn(server, "ann@example.com", "ann")
        val photo = File(RuntimeEnvironment.getApplication().filesDir, "whisk.jpg")
        photo.outputStream().use { Bitmap.createBitmap(64, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The stored path is the card's media key below "media/", so the server can hand the step
        // its photo.
        server.store.files["media/u/whisk.jpg"] = StoredFile(photo.readBytes(), "image/jpeg")
        val published = server.seedGuide(ann, "Pancakes", cards = listOf(
            mapOf("type" to "step", "orderno" to 0, "title" to "Whisk", "media" to mapOf("key" to "u/whisk.jpg", "type" to "image", "hasAudio" to false))))
        val draft = SelreDexEntity().apply {
            title = "Pancakes"
            // remoteId ties the draft to the published guide.
            remoteId = published.id
            theme = ThemeModel.defaultThemeEntity()
            cards = listOf(LocalCardEntity().apply {
                orderno = 0; type = Step.StepType.STEP; title = "Whisk"
                localMedia = mutableListOf(LocalMediaEntity(type = MediaType.Image).apply { localOriginalFileUri = Uri.fromFile(photo).toString() })
            })
        }
        // The repository's id for the saved draft is what open passes on as guideId.
        val guideId = AppRun.io { GlobalContext.get().get<GuideRepository>().saveDraft(draft, false) }
        return open(guideId, published.id, published.shortCode) to published
    }

    @Test
    fun everyFormatIsListed() {
        // Nothing is seeded for these ids; only the pager and tabs are checked.
        val activity = open(1L, "7", "abc")

        // The pages follow PinFormat's declared order, so a page's index is its format's ordinal,
        // which the other tests rely on.
        assertEquals(PinFormat.values().toList(), activity.pagerAdapter.formats.map { it.formatType })
        assertEquals(PinFormat.values().size, activity.findViewById<TabLayout>(R.id.tabLayout).tabCount)
        assertEquals(PinFormat.values().size, activity.findViewById<ViewPager2>(R.id.viewPager).adapter!!.itemCount)
    }

    @Test
    fun aVideoFormatsPreviewOpensTheFormatsPreview() {
        val (export, _) = openPublished()

        // Without smooth scrolling, the page changes at once.
        export.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(PinFormat.YouTube.ordinal, false)
        var page: VideoThumbnailPreviewFragment? = null
        // Waits for a page whose thumbnail already has a click listener, since a tap on one
        // without would start nothing.
        assertTrue(waitFor {
            page = export.supportFragmentManager.fragments.filterIsInstance<VideoThumbnailPreviewFragment>()
                .firstOrNull { it.requireView().findViewById<View>(R.id.thumbnail).hasOnClickListeners() }
            page != null
        })
        AppRun.pastClickDebounce()
        page!!.requireView().findViewById<View>(R.id.thumbnail).performClick()

        // nextStartedActivity takes the intent off the shadow's queue.
        val preview = shadowOf(export).nextStartedActivity
        assertEquals(FormatsPreviewActivity::class.java.name, preview.component!!.className)
        val formats = Robolectric.buildActivity(FormatsPreviewActivity::class.java, preview).setup().get()
        // It opens on the format's video preview.
        assertTrue(waitFor { formats.supportFragmentManager.fragments.any { it is PreviewFragment && it.isResumed } })
    }

    @Test
    fun emailEmbedCodeMailsTheCodeAndSaysItWasSent() {
        val (export, published) = openPublished()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        // Each embed is paired with the path its mailed code must contain, built from the
        // published short code.
        for ((format, code) in listOf(PinFormat.BlogEmbed to "/g/embedHTML/${published.shortCode}?view=blog", PinFormat.PlayerEmbed to "/g/embed/${published.shortCode}")) {
            export.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(format.ordinal, false)
            assertEquals("Email embed code", export.binding.tertiaryButton.text.toString())
            // Counting first lets drop(mails).single() take only this tap's mail, failing if none
            // or two were sent.
            val mails = server.store.outbox.size
            export.binding.tertiaryButton.performClick()

            assertTrue(waitFor { export.supportFragmentManager.findFragmentByTag(export.dialogTag) is GenericDialog })
            val mail = server.store.outbox.drop(mails).single()
            assertEquals("ann@example.com", mail.to)
            // The body is the failure message, so a miss shows what was mailed.
            assertTrue(mail.body, mail.body.contains(code))
            val sent = export.supportFragmentManager.findFragmentByTag(export.dialogTag) as GenericDialog
            assertEquals("Email sent successfully", sent.dialog!!.findViewById<TextView>(R.id.description).text.toString())
            sent.dismiss()
            // Without this, the dismissed dialog stays findable under dialogTag, and the next
            // format's wait would pass on the old dialog.
            export.supportFragmentManager.executePendingTransactions()
            AppRun.pastClickDebounce()
        }
    }
}
