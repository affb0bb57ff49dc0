/*
 * Writes an HTML page with a HowTo JSON-LD block into a temporary folder and passes its file URI
 * to getGuideFromStructuredData on the Koin GraphQlExecutor. It then checks the title, cover,
 * cards and products as mapped. A second test points at a file that was never written and expects
 * an error and no data.
 */
package data

import app.network.graphql.GraphQlExecutor
import app.network.graphql.getGuideFromStructuredData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import stubs.server.ReplacementServer
import support.ServerRule

/**
 * The guide import rests on ImportGuideQuery: the page's HowTo as the server reads it, mapped
 * field by field (ImportGuideStructuredDataMapper, the cards through ImportGuideCardReader), and a page the server can't
 * read coming back as the call's error.
 */
@RunWith(RobolectricTestRunner::class)
class ImportGuideQueryTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun aPagesHowToComesBackAsTheGuideWithItsCardsAndProducts() = runBlocking {
        val page = folder.newFile("pancakes.html")
        // The supply list mixes an object and a plain string, and both must come out as names. The
        // second step has no image, so its media URL and type must be null.
        page.writeText("""<html><head><script type="application/ld+json">
            {"@type": "HowTo", "name": "Pancakes", "image": "cover.jpg",
             "supply": [{"name": "Flour"}, "Milk"],
             "step": [{"text": "Whisk", "image": "whisk.jpg"}, {"text": "Fry"}]}
            </script></head></html>""")
        // Image names are relative, so they resolve against the page's folder: "cover.jpg" becomes
        // base + "cover.jpg".
        val base = page.parentFile.toURI().toString()

        val result = executor().getGuideFromStructuredData(page.toURI().toString())

        assertNull(result.error)
        val guide = result.data!!
        assertEquals("Pancakes", guide.title)
        assertEquals(base + "cover.jpg", guide.coverUrl)
        assertEquals(listOf("Whisk", "Fry"), guide.cards!!.map { it!!.title })
        assertEquals(listOf(base + "whisk.jpg", null), guide.cards!!.map { it!!.mediaUrl })
        assertEquals(listOf("image", null), guide.cards!!.map { it!!.mediaType })
        assertEquals(listOf("Flour", "Milk"), guide.products)
    }

    @Test
    fun aPageTheServerCannotReadIsTheCallsError() = runBlocking {
        // "missing.html" is never created, so the server has no page to read.
        val result = executor().getGuideFromStructuredData(folder.root.toURI().toString() + "missing.html")

        assertNull(result.data)
        assertNotNull(result.error)
    }

    private fun executor() = GlobalContext.get().get<GraphQlExecutor>()
}
