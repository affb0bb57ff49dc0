package view

import android.net.Uri
import app.guide.download.DownloadValrivelViewModel.DownloadAction
import app.guide.download.DownloadValrivelViewModel.GuideDownloadModel
import app.guide.download.DownloadValrivelViewModel
import app.guide.repository.GuideRepository
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import stubs.server.ReplacementServer
import stubs.server.StoredFile
import support.ServerRule
import support.AppRun
import support.AppRun.waitFor
import java.io.File

/**
 * Download: the more-options sheet's view model (DownloadValrivelViewModel, from the app's Koin) opens a
 * published guide from the replacement server on this device: its cards and media are downloaded
 * into a local draft, which the sheet then opens for the action it asked for.
 */
@RunWith(RobolectricTestRunner::class)
class GuideDownloadTest {
    private val server = ReplacementServer()
    private val photo = byteArrayOf(1, 2, 3, 4, 5)

    @get:Rule
    val serverRule = ServerRule(server)

    private fun viewModel() = GlobalContext.get().get<DownloadValrivelViewModel>()

    private fun draft(id: Long) = AppRun.io { GlobalContext.get().get<GuideRepository>().getGuide(id) }

    private fun seedPancakes(): stubs.server.Guide {
        val (ann, _) = server.seedUser("ann@example.com", "ann")
        server.store.files["media/u/whisk.jpg"] = StoredFile(photo, "image/jpeg")
        server.store.files["media/u/flip.jpg"] = StoredFile(byteArrayOf(9), "image/jpeg")
        return server.seedGuide(ann, "Pancakes", cards = listOf(
            // The API gives every step card a media (the reader requires it).
            mapOf("type" to "step", "orderno" to 1, "title" to "Flip", "media" to mapOf("key" to "u/flip.jpg", "type" to "image", "hasAudio" to false)),
            mapOf("type" to "step", "orderno" to 0, "title" to "Whisk", "media" to mapOf("key" to "u/whisk.jpg", "type" to "image", "hasAudio" to false)),
        )).also { it.styleColor = "#E3A857" }
    }

    private fun open(vm: DownloadValrivelViewModel, guideId: String, action: DownloadAction): GuideDownloadModel? {
        var result: GuideDownloadModel? = null
        vm.guideDownloadResult.observeForever { result = it }
        vm.handlePublishedOpen(guideId, action)
        waitFor { result != null || vm.errorLiveData.value != null }
        return result
    }

    @Test
    fun aPublishedGuideIsDownloadedIntoADraft() {
        val seeded = seedPancakes()
        val vm = viewModel()

        val result = open(vm, seeded.id, DownloadAction.Download)!!

        assertEquals(DownloadAction.Download, result.action)
        assertEquals(seeded.id, result.publishedGuideId)
        // Only sharing as an admin names the guide's creator.
        assertNull(result.foreignCreator)
        val draft = draft(result.draftId)!!
        assertEquals("Pancakes", draft.selreDex.title)
        assertEquals(seeded.id, draft.selreDex.remoteId)
        val cards = draft.cards!!.sortedBy { it.card.orderno }
        assertEquals(2, cards.size)
        val media = cards[0].card.localMedia.single()
        assertArrayEquals(photo, File(Uri.parse(media.localOriginalFileUri).path!!).readBytes())
        assertArrayEquals(byteArrayOf(9), File(Uri.parse(cards[1].card.localMedia.single().localOriginalFileUri).path!!).readBytes())
        assertEquals(100, vm.progressLiveData.value)
    }

    /** A duplicate keeps no link to the published guide or its cards, so publishing it makes a new guide. */
    @Test
    fun aDuplicateKeepsNoRemoteIds() {
        val seeded = seedPancakes()

        val result = open(viewModel(), seeded.id, DownloadAction.Duplicate)!!

        val draft = draft(result.draftId)!!
        assertEquals("Pancakes", draft.selreDex.title)
        assertNull(draft.selreDex.remoteId)
        assertTrue(draft.cards!!.all { it.card.remoteId == null })
    }

    @Test
    fun anUnknownGuideOpensNothingAndPostsTheError() {
        val vm = viewModel()

        assertNull(open(vm, "404", DownloadAction.Edit))

        assertNotNull(vm.errorLiveData.value)
        assertTrue(AppRun.io { GlobalContext.get().get<GuideRepository>().getGuides() }.isEmpty())
    }
}
