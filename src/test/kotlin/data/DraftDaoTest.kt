/*
 * Saves drafts through SelreDexDao on the app's ValrivelDB, here built on a named database file,
 * and reads them back field by field. The main draft holds one card with two media, a product
 * instance, a linked place and a still cover. Other tests cover empty tags, re-saving under an
 * existing rowId, lookups of library products and media by id, and calling the DAO from a
 * MainScope coroutine. The database is closed, then AppRun reset, after each test.
 */
package data

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import app.guide.model.GuideSection
import app.guide.model.LinkedPlace
import app.guide.model.MediaType
import app.guide.model2.Step
import app.selredex.entity.LocalCardEntity
import app.selredex.entity.LocalMediaEntity
import app.selredex.entity.LocalProductV2InstanceEntity
import app.selredex.entity.SelreDexEntity
import app.valrivel.model.LibraryProductV2
import com.valrivel.data.db.ValrivelDB
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.AppRun
import support.AppRun.io

/** A draft guide stored and read back through SelreDexDao on the app's ValrivelDB. */
@RunWith(RobolectricTestRunner::class)
class DraftDaoTest {
    /**
     * This is a file-backed database built without allowMainThreadQueries. The DAO is called
     * inside io or a coroutine.
     */
    private val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), ValrivelDB::class.java, "acmeapp.db.test").build()
    private val dao = db.selreDexDao()

    @After
    fun tearDown() {
        // The database is closed before AppRun.reset, so the reset does not run while the database
        // is still open.
        db.close()
        AppRun.reset()
    }

    /**
     * Each call builds a new entity, so a test can change fields with apply without affecting
     * another draft.
     */
    private fun draft() = SelreDexEntity().apply {
        title = "Sourdough"
        categoryId = "baking"
        tags = listOf("bread", "oven")
        cards = listOf(LocalCardEntity().apply {
            orderno = 1
            type = Step.StepType.COVER
            // The video "b" is put before the image "a". The round-trip check then shows the
            // stored order is the order given, not an order by URL or by type.
            localMedia = mutableListOf(LocalMediaEntity(type = MediaType.Video, secureUrl = "b"),
                LocalMediaEntity(type = MediaType.Image, secureUrl = "a"))
            // The card has no row id yet, so the product instance's localCardId starts at 0.
            productInstances = listOf(LocalProductV2InstanceEntity(localCardId = 0, productId = "flour", description = "500 g"))
            // This place is stored as the card's layout and is read back as card.cover, which the
            // test checks by its name "Bakery".
            cardLayout = LinkedPlace("place-1", "Bakery", null, 1.5, 2.5)
        })
        // The cover has only a still image, so the read-back cover must keep videoMedia null.
        cover = app.guide.model.GuideCover(LocalMediaEntity(type = MediaType.Image, pageType = GuideSection.Cover, secureUrl = "c"), null)
    }

    @Test
    fun draftWithCardsAndMediaRoundTrips() {
        // The id returned by the save is the key that getDraftById and countDraftsById take.
        val id = io { dao.createOrUpdateDraft(draft(), true) }
        val stored = io { dao.getDraftById(id) }!!

        assertEquals("Sourdough", stored.selreDex.title)
        assertEquals(listOf("bread", "oven"), stored.selreDex.tags)
        val card = stored.cards!!.single()
        // Both the URLs and the types must come back in the order they were inserted.
        assertEquals(listOf("b", "a"), card.card.localMedia.map { it.secureUrl })
        assertEquals(listOf(MediaType.Video, MediaType.Image), card.card.localMedia.map { it.type })
        assertEquals(listOf("flour"), card.products!!.map { it.productId })
        assertEquals("Bakery", card.cover!!.name)
        assertEquals("c", stored.selreDex.cover!!.stillMedia!!.secureUrl)
        assertNull(stored.selreDex.cover!!.videoMedia)
    }

    @Test
    fun draftWithNoTagsIsReadBackWithNoTags() {
        // An empty tag list must come back as an empty list, not as null.
        val id = io { dao.createOrUpdateDraft(draft().apply { tags = emptyList() }, true) }

        assertEquals(emptyList<String>(), io { dao.getDraftById(id) }!!.selreDex.tags)
    }

    @Test
    fun savingAsNewReplacesTheDraftAndItsCards() {
        val id = io { dao.createOrUpdateDraft(draft(), true) }
        // The second save reuses the first save's rowId. It must return the same id and leave one
        // draft titled "Rye" with a single card, not the old card beside the new one.
        val again = io { dao.createOrUpdateDraft(draft().apply { rowId = id; title = "Rye" }, true) }

        val drafts = io { dao.getAllDrafts() }
        assertEquals(id, again)
        assertEquals(listOf("Rye"), drafts.map { it.selreDex.title })
        assertEquals(1, drafts.single().cards!!.size)
        assertEquals(1, io { dao.countDraftsById(id) })
    }

    @Test
    fun libraryProductsAndMediaAreFoundByTheirIds() {
        val product = LibraryProductV2("resource-7", "Flour", "https://shop.example/flour", null, null, true, false, false)
        io { dao.saveLibraryProduct(product) }
        val mediaId = io { dao.insertLocalMedia(LocalMediaEntity(type = MediaType.Image, secureUrl = "a")) }

        assertEquals(product, io { dao.findProductByKey("resource-7") })
        // Of the two keys, only "resource-7" was saved, so the result lists just that one product.
        assertEquals(listOf(product), io { dao.findProductsByKeys(listOf("resource-7", "resource-8")) })
        assertEquals("a", io { dao.getMediaById(mediaId) }.secureUrl)
    }

    @Test
    fun draftSavedAndReadFromAMainThreadCoroutineLikeAViewModelsScope() {
        // The save and the read run in one coroutine on the main dispatcher, as a view model's
        // scope would run them.
        val read = MainScope().async { dao.getDraftById(dao.createOrUpdateDraft(draft(), true)) }

        // The test waits for the coroutine to finish before awaiting it. The runBlocking await
        // then returns at once instead of blocking the main thread the coroutine needs.
        assertTrue(AppRun.waitFor { read.isCompleted })
        assertEquals("Sourdough", runBlocking { read.await() }!!.selreDex.title)
    }
}
