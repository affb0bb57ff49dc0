/*
 * Two Robolectric tests for product media, run against a stub server. The first stores two
 * products owned by a signed-in user. It then walks from the home screen's guides tab to the
 * product list page, opens the product form and types a name. Tapping the image then opens the
 * picker, whose result list is counted. The second calls the Koin-provided LinkedActionViewModel
 * directly with a library product whose media is a video, and checks the URI it loads.
 */
package create

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.guide.dto.MediaEntity
import app.guide.editmedia.ProductMediaPickerFragment
import app.guide.linkedaction.LinkedActionViewModel
import app.guide.model.MediaType
import app.guide.model2.ImageUri
import app.valrivel.model.LibraryProductV2
import app.valrivel.model.ProductV2Instance
import org.koin.core.context.GlobalContext
import app.myproducts.list.UserProductsFragment
import com.valrivel.android.R
import com.valrivel.feature.products.CreateEditProductActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import profile.FromHome
import stubs.server.Media
import stubs.server.Product
import stubs.server.ReplacementServer
import support.AppRun
import support.AppRun.waitFor
import support.ServerRule

/**
 * Through the linked-action chain's product image search (ProductImageRepositoryImpl, bound by
 * ProductImageRepositoryDefinition): the product form's image opens the picker, which searches the server's product
 * images by the product's name.
 */
@RunWith(RobolectricTestRunner::class)
class LinkedProductImagesTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    @Test
    fun productImagePickerShowsTheServersImagesForTheProductName() {
        // signIn returns the user, whose id is set as the owner of the seeded products.
        val ann = AppRun.signIn(server, "ann@example.com", "ann")
        // Each product is given a name and an image key. Product and media ids come from the
        // store's id counter, so they do not clash.
        listOf("Cast iron pan" to "products/pan.jpg", "Kettle" to "products/kettle.jpg").forEach { (name, key) ->
            val product = Product(server.store.nextId(), ann.id).apply { this.name = name; imageMedia = Media(server.store.nextId(), null, key, "image", null) }
            server.store.products[product.id] = product
        }
        val tab = FromHome.myGuides()
        // Page index 2 of the pager hosts UserProductsFragment.
        tab.requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem = 2
        // ViewPager2 creates page fragments lazily, so the test waits until the fragment exists
        // and has its view.
        assertTrue(waitFor { tab.childFragmentManager.fragments.any { it is UserProductsFragment && it.view != null } })
        tab.childFragmentManager.fragments.filterIsInstance<UserProductsFragment>().single()
            .requireView().findViewById<View>(R.id.createProductButton).performClick()

        val form = FromHome.opened(CreateEditProductActivity::class.java)
        // "pan" appears in "Cast iron pan" but not in "Kettle", so the search should return
        // exactly one image.
        form.findViewById<EditText>(R.id.productName).setText("pan")
        form.findViewById<View>(R.id.productImage).performClick()
        // The lambda looks up the fragment and list again on every call, because neither exists
        // when it is created.
        val picker = { form.supportFragmentManager.fragments.filterIsInstance<ProductMediaPickerFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        // The test waits only for the first results to arrive, and the next line then pins the
        // exact count at 1.
        assertTrue(waitFor { (picker()?.adapter?.itemCount ?: 0) > 0 })
        assertEquals(1, picker()!!.adapter!!.itemCount)
    }

    @Test
    fun aLinkedProductWhoseMediaIsAVideoKeepsItsVideo() {
        AppRun.signIn(server, "ann@example.com", "ann")
        val viewModel = GlobalContext.get().get<LinkedActionViewModel>()
        val clip = MediaEntity().apply { type = MediaType.Video; fileName = "products/clip.mp4" }
        // The product instance carries a library product whose media is the video entity built
        // above, not an image.
        viewModel.onLinkedProduct(ProductV2Instance("p1", "", null, null, null).apply { libraryProduct = LibraryProductV2("p1", "Pan", null, null, clip, false, false, false) }, false)
        assertTrue(waitFor { viewModel.loadedData.value != null })
        // From the file name "products/clip.mp4", the folder is dropped, giving "clip.mp4", and
        // its extension is removed to give "clip".
        assertEquals(ImageUri.ValrivelVideoUri("clip", "clip.mp4"), viewModel.loadedData.value)
    }
}
