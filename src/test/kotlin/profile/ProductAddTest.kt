/*
 * Drives the product-entry screen from a fresh draft in the editor against the replacement server,
 * signed in as ann. openProductEntryFromTheEditor builds the editor, can add a text card, and
 * clicks the add-cards card's products button. It then starts the screen from the captured intent
 * and keeps editor, entry and the screen's controller in fields. The link and listing tests go
 * through the image picker and read the screen's result. The hand-entry and library tests instead
 * feed that result back to the editor with receiveResult and check the draft as stored through the
 * DAO.
 */
package profile

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.guide.create2.CreateGuideFragment
import app.guide.editmedia.MediaSource
import app.guide.products.MediaInput
import app.guide.products.MediaPickerFragment
import app.guide.products.ProductLinkDialog
import app.guide.products.ProductLibraryFragment
import app.guide.model2.Step
import app.selredex.entity.LocalCardWithRelations
import com.valrivel.android.R
import com.valrivel.feature.guide.GuideCreateActivity
import com.valrivel.feature.guide.products.ProductAddActivity
import com.valrivel.feature.guide.products.EnterProductV2Activity
import app.guide.products.ProductFormAction
import app.guide.dao.SelreDexDao
import org.koin.java.KoinJavaComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.Media
import stubs.server.Person
import stubs.server.Product
import stubs.server.ReplacementServer
import stubs.server.StoredFile
import support.AppRun
import support.AppRun.texts
import support.AppRun.waitFor
import support.ServerRule
import java.io.File

/** The editor's products entry opens the product-entry screen (ProductAddActivity), where a product comes from a web page's link or an Etsy listing (one of its images picked), from the user's products, or is entered by hand. */
@RunWith(RobolectricTestRunner::class)
class ProductAddTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    @Before
    fun setUp() {
        // The Facebook SDK's init provider, which the device runs at the app's start (the editor's analytics use its app-events logger).
        AppRun.startFacebookSdk()
        // The lateinit ann is assigned here, so test bodies can use it as the owner of seeded
        // products.
        ann = AppRun.signIn(server, "ann@example.com", "ann")
    }

    private lateinit var ann: Person

    /**
     * These three are assigned only inside openProductEntryFromTheEditor, so it must run before
     * recreate, receiveResult or storedProducts reads them.
     */
    private lateinit var editor: GuideCreateActivity
    private lateinit var entry: Intent
    private lateinit var entryScreen: ActivityController<ProductAddActivity>

    /** Home's "my guides" tab, the published section's create button, then the new draft's "Add products" button: the product-entry screen it starts. */
    private fun openProductEntryFromTheEditor(withCard: Boolean = false): ProductAddActivity {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The draft intent comes from Home; setup and visible take the editor through its
        // lifecycle until it is shown.
        editor = Robolectric.buildActivity(GuideCreateActivity::class.java, AppRun.newDraftFromHome()).setup().visible().get()
        val fragment = editor.supportFragmentManager.fragments.filterIsInstance<CreateGuideFragment>().single()
        // Waits for a nonzero row id on the draft, since storedProducts later reads the stored
        // draft by that id.
        assertTrue(waitFor { (editor.viewModel.guide?.selreDex?.rowId ?: 0L) != 0L })
        if (withCard) {
            // A text card from the trailing "add cards" card; the editor then shows that card (its item 1).
            val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
            assertTrue(waitFor { (list.adapter?.itemCount ?: 0) == 2 })
            // Measured and laid out by hand at 1080 by 1920 so view holders exist; without a
            // layout pass findViewHolderForAdapterPosition returns null and the cast fails.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            AppRun.pastClickDebounce()
            (list.findViewHolderForAdapterPosition(1) as app.guide.create2.GuideAdapter.AddCardsHolder).addInfoView.performClick()
            assertTrue(waitFor { editor.viewModel.guide?.cards.orEmpty().size == 1 })
            // Points the editor at the new card, item 1, which matches the data2 of 1 the
            // hand-entry test expects in the result.
            editor.viewModel.stepIndex = 1
        }
        // The trailing "add cards" card's "Add products" button.
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Scrolls to the last item, the add-cards card, so that it is among the holders the layout
        // below creates.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        AppRun.pastClickDebounce()
        (list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1) as app.guide.create2.GuideAdapter.AddCardsHolder).addProductsView.performClick()
        // Kept in entry so that results from the screen can later be delivered to the editor
        // against this intent.
        entry = app.nextStartedActivity
        assertEquals(ProductAddActivity::class.java.name, entry.component!!.className)
        // The screen is asked for products for a card, with an AddToCard equal to one built with
        // default arguments.
        assertEquals(MediaInput.AddToCard(), entry.getParcelableExtra<MediaInput>("data1"))
        return Robolectric.buildActivity(ProductAddActivity::class.java, entry).setup().visible().also { entryScreen = it }.get()
    }

    /** A shop's page titled [title], kept in the replacement server's storage, showing the images [images] (file names under its /images/). */
    private fun page(title: String, vararg images: String): String {
        // Each image points at the server's /images/ path, while the page itself is served from
        // /s3/ under its key.
        val html = "<html><head><title>$title</title></head><body>" + images.joinToString("") { "<img src=\"${server.url}/images/$it\">" } + "</body></html>"
        // Spaces become hyphens: "Cast iron pan" is stored as shop/Cast-iron-pan.html.
        val key = "shop/" + title.replace(' ', '-') + ".html"
        server.store.files[key] = StoredFile(html.toByteArray(), "text/html")
        return "${server.url}/s3/$key"
    }

    /** The link dialog opened from the screen's "from a link" choice. */
    private fun ProductAddActivity.linkDialog(): ProductLinkDialog {
        findViewById<View>(R.id.linkEntryButton).performClick()
        // Idling the main looper lets the dialog fragment's transaction commit before it is looked
        // up by its tag.
        shadowOf(Looper.getMainLooper()).idle()
        return supportFragmentManager.findFragmentByTag("dialog") as ProductLinkDialog
    }

    @Test
    fun aProductFromALinkTakesThePagesTitleLinkAndPickedImage() {
        // The 64 bytes matter only for their count, which is compared after the download.
        server.store.files["images/pan.jpg"] = StoredFile(ByteArray(64) { it.toByte() }, "image/jpeg")
        val url = page("Cast iron pan", "pan.jpg")
        val activity = openProductEntryFromTheEditor()

        val dialog = activity.linkDialog().dialog!!
        dialog.findViewById<EditText>(R.id.input).setText(url)
        // performClick returns true only when a click listener was called, so this asserts that
        // the button handled the tap.
        assertTrue(dialog.findViewById<View>(R.id.buttonPrimary).performClick())

        val product = activity.pickTheOnlyImage()
        // The suggested name is the page's title element and the link is the page address typed
        // into the dialog.
        assertEquals("Cast iron pan" to url, product.suggestedName to product.link!!.link)
        // The picked image, downloaded into the draft's folder.
        val image = File((product.productImage!!.fullSizeUrl as MediaSource.LocalFile).fileUri.path!!)
        assertEquals(64L, image.length())
    }

    /** Picks the only image the screen's image picker shows; the screen then finishes with the product it makes of it. */
    private fun ProductAddActivity.pickTheOnlyImage(): MediaInput.AddToCard {
        var picker: MediaPickerFragment? = null
        // Polls until the container holds the picker, keeping it through also, since the check
        // itself only yields a Boolean.
        assertTrue(waitFor { (supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? MediaPickerFragment)?.also { picker = it } != null })
        val grid = picker!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The page or listing has one image, so exactly one cell is expected.
        assertTrue(waitFor { grid.childCount == 1 })
        grid.getChildAt(0).performClick()
        assertTrue(waitFor { isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(this).resultCode)
        // The result must carry an AddToCard under data1; the cast fails if the screen returned
        // another kind of input.
        return shadowOf(this).resultIntent.getParcelableExtra<MediaInput>("data1") as MediaInput.AddToCard
    }

    @Test
    fun aProductLookedUpOnEtsyTakesTheListingsTitleLinkAndPickedImage() {
        server.store.files["media/products/pan.jpg"] = StoredFile(ByteArray(64) { it.toByte() }, "image/jpeg")
        // Its image media names products/pan.jpg under media, matching the file stored just above.
        val pan = Product(server.store.nextId(), ann.id).apply { name = "Cast iron pan"; link = "https://www.etsy.com/listing/1/pan"; imageMedia = Media("m1", "media", "products/pan.jpg", "image", null) }
        server.store.products[pan.id] = pan
        val activity = openProductEntryFromTheEditor()
        // The query is padded with spaces, and the one listing is still expected to match it.
        activity.findViewById<EditText>(R.id.searchInput).setText(" iron ")
        val listings = activity.findViewById<RecyclerView>(R.id.searchResults)
        assertTrue(waitFor { listings.childCount == 1 })
        listings.getChildAt(0).performClick()

        val product = activity.pickTheOnlyImage()
        assertEquals("Cast iron pan" to pan.link, product.suggestedName to product.link!!.link)
        assertEquals(64L, File((product.productImage!!.fullSizeUrl as MediaSource.LocalFile).fileUri.path!!).length())
    }

    @Test
    fun aPageWithoutImagesSaysSoAndNothingIsAdded() {
        val url = page("Empty page")
        val activity = openProductEntryFromTheEditor()

        val dialog = activity.linkDialog().dialog!!
        dialog.findViewById<EditText>(R.id.input).setText(url)
        dialog.findViewById<View>(R.id.buttonPrimary).performClick()
        // The picker's no-results message shows and the screen stays open, so no product is handed
        // back.
        assertTrue(waitFor { activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)?.view?.findViewById<TextView>(R.id.noResultsMessage)?.visibility == View.VISIBLE })
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theLinkDialogTakesOnlyAWebAddress() {
        val activity = openProductEntryFromTheEditor()
        val dialog = activity.linkDialog().dialog!!
        val save = dialog.findViewById<View>(R.id.buttonPrimary)
        // A link is needed here: an empty field can't be saved, nor text that is no address.
        assertFalse(save.isEnabled)
        dialog.findViewById<EditText>(R.id.input).setText("a cast iron pan")
        assertFalse(save.isEnabled)
        dialog.findViewById<EditText>(R.id.input).setText("https://shop.example.com/pan")
        assertTrue(save.isEnabled)
    }

    @Test
    fun theLinkDialogIsShownAgainAfterTheScreenTurnsAndStillNeedsALink() {
        openProductEntryFromTheEditor().linkDialog()

        // recreate destroys and rebuilds the activity; the dialog is then expected to be back
        // under the same tag without being opened again.
        entryScreen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (entryScreen.get().supportFragmentManager.findFragmentByTag("dialog") as ProductLinkDialog).dialog!!
        // The save button comes back disabled, the same as before any link was typed.
        assertFalse(dialog.findViewById<View>(R.id.buttonPrimary).isEnabled)
    }

    @Test
    fun aProductEnteredByHandGoesThroughTheProductFormAndIsCreated() {
        val activity = openProductEntryFromTheEditor(withCard = true)
        // The hand-entry button finishes the screen at once, handing back an AddToCard with
        // default arguments and the card position 1.
        activity.findViewById<View>(R.id.manualEntryButton).performClick()
        assertTrue(waitFor { activity.isFinishing })
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals(MediaInput.AddToCard(), result.resultIntent.getParcelableExtra<MediaInput>("data1"))
        assertEquals(1, result.resultIntent.getIntExtra("data2", -1))

        // The editor opens the product form with that input; saving it creates the product and hands it back for the card.
        shadowOf(editor).receiveResult(entry, result.resultCode, result.resultIntent)
        // The editor's response to that result is to start the product form, read here as the next
        // started activity.
        val formIntent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(EnterProductV2Activity::class.java.name, formIntent.component!!.className)
        val form = Robolectric.buildActivity(EnterProductV2Activity::class.java, formIntent).setup().visible().get()
        form.findViewById<EditText>(R.id.productName).setText("Cast iron pan")
        form.findViewById<View>(R.id.doneButton).performClick()
        assertTrue(waitFor { form.isFinishing })
        // single fails unless exactly one product exists on the server, the one the form created.
        val product = server.store.products.values.single()
        assertEquals("Cast iron pan", product.name)
        val added = shadowOf(form).resultIntent.getParcelableExtra<ProductFormAction>("RESULT_PRODUCT_OUTPUT") as ProductFormAction.AddToCard
        // The form's result pairs the new product's id with the card position 1, carried through
        // from the entry screen.
        assertEquals(product.id to 1, added.productInstance.productId to shadowOf(form).resultIntent.getIntExtra("RESULT_POSITION", -1))

        // Back in the editor, the product is stored on the card.
        shadowOf(editor).receiveResult(formIntent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        // Products from every stored card are flattened, so this fails if the product is missing,
        // appears twice or sits beside another product.
        assertTrue(storedProducts { it.flatMap { card -> card.products.orEmpty() }.map { it.productId } == listOf(product.id) })
    }

    /** Waits until the editor's draft, as stored, has cards that [check] accepts. */
    private fun storedProducts(check: (List<LocalCardWithRelations>) -> Boolean): Boolean {
        // The DAO comes from Koin, each read runs through AppRun.io, and waitFor repeats the read
        // until check accepts the cards.
        val dao = KoinJavaComponent.get<SelreDexDao>(SelreDexDao::class.java)
        val rowId = editor.viewModel.guide!!.selreDex.rowId
        return waitFor { check(AppRun.io { dao.getDraftById(rowId) }?.cards.orEmpty()) }
    }

    @Test
    fun aLibraryProductPickedOnTheCoverGoesOnANewProductsCard() {
        val pan = Product(server.store.nextId(), ann.id).apply { name = "Cast iron pan"; link = "https://shop.example.com/pan" }
        server.store.products[pan.id] = pan
        val activity = openProductEntryFromTheEditor()
        // searchButton opens the user's product library in the screen's fragment container.
        activity.findViewById<View>(R.id.searchButton).performClick()
        var library: ProductLibraryFragment? = null
        assertTrue(waitFor { (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? ProductLibraryFragment)?.also { library = it } != null })
        val list = library!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(waitFor { list.childCount == 1 })
        list.getChildAt(0).performClick()
        assertTrue(waitFor { activity.isFinishing })

        // The editor shows its cover and the draft has no cards: the product goes on a new products card.
        shadowOf(editor).receiveResult(entry, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        // Exactly one stored card, of type PRODUCTS_V2, holding only pan's id.
        assertTrue(storedProducts { cards -> cards.map { it.card.type to it.products.orEmpty().map { p -> p.productId } } == listOf(Step.StepType.PRODUCTS_V2 to listOf(pan.id)) })
    }
}
