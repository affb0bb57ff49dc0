/*
 * Drives the products tab of the signed-in user's home through the real screens, against a
 * ReplacementServer installed by ServerRule. productsTab selects the tab's pager page and waits
 * for its fragment, and row and awaitRow find list rows by their text. Each test either creates
 * products through the form or seeds them into server.store first, then checks both the stored
 * Product and what the screens show.
 */
package profile

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.myproducts.list.UserProductsFragment
import com.valrivel.android.R
import com.valrivel.feature.products.CreateEditProductActivity
import com.valrivel.feature.products.archive.RenlaVanActivity
import com.valrivel.feature.shop.ShopActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.Product
import stubs.server.ReplacementServer
import support.AppRun
import support.ServerRule
import support.AppRun.texts
import support.AppRun.waitFor
import java.time.Duration

/** The products tab of Home's "my guides": a product created there is stored by the server and shows in the shop; an archived one moves to the archived list. */
@RunWith(RobolectricTestRunner::class)
class ProductCreateTest {
    /**
     * JUnit makes a new test object for each test, so each test gets its own server and an empty
     * store.
     */
    private val server = ReplacementServer()

    /**
     * The annotation targets the getter because JUnit reads rules from public members, and a
     * Kotlin property's backing field is private.
     */
    @get:Rule
    val serverRule = ServerRule(server)

    /** The products tab (UserProductsFragment) of Home's "my guides". */
    private fun productsTab(): UserProductsFragment {
        val tab = FromHome.myGuides()
        // Page 2 is the products tab. ViewPager2 creates the page's fragment only after the page
        // is selected, so the next line waits for it.
        tab.requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem = 2
        // A fragment that is added but has not yet run onCreateView has a null view, and
        // requireView below would throw on it.
        assertTrue(waitFor { tab.childFragmentManager.fragments.any { it is UserProductsFragment && it.view != null } })
        return tab.childFragmentManager.fragments.filterIsInstance<UserProductsFragment>().single()
    }

    /** The list row showing [text]. */
    private fun UserProductsFragment.row(text: String): View? =
        requireView().findViewById<RecyclerView>(R.id.recyclerView).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }.firstOrNull { text in texts(it) }

    /**
     * waitFor only yields a Boolean, so the row is looked up again. If the row never shows,
     * assertTrue fails the test before the !! is reached.
     */
    private fun UserProductsFragment.awaitRow(text: String): View {
        assertTrue(waitFor { row(text) != null })
        return row(text)!!
    }

    @Test
    fun createdShopProductIsStoredAndShownInTheShop() {
        val ann = AppRun.signIn(server, "ann@example.com", "ann")
        val products = productsTab()
        products.requireView().findViewById<View>(R.id.createProductButton).performClick()

        val form = FromHome.opened(CreateEditProductActivity::class.java)
        form.findViewById<EditText>(R.id.productName).setText("Cast iron pan")
        form.findViewById<SwitchCompat>(R.id.addToShopSwitch).isChecked = true
        form.findViewById<View>(R.id.doneButton).performClick()
        // The store is read only after the form finishes, by which point the test expects the
        // product to be saved.
        assertTrue(waitFor { form.isFinishing })
        val product = server.store.products.values.single()
        assertEquals("Cast iron pan" to true, product.name to product.includeInShop)
        assertEquals(ann.id, product.ownerId)
        products.awaitRow("Cast iron pan")

        products.requireView().findViewById<View>(R.id.viewShopButton).performClick()
        val shop = FromHome.opened(ShopActivity::class.java)
        assertTrue(waitFor { "Cast iron pan" in texts(shop.window.decorView) })
    }

    @Test
    fun archivedProductLeavesTheListAndShowsAmongTheArchived() {
        val ann = AppRun.signIn(server, "ann@example.com", "ann")
        // The product is seeded before the tab opens, so the tab's first load already contains the
        // kettle.
        val kettle = Product(server.store.nextId(), ann.id).apply { name = "Old kettle" }
        server.store.products[kettle.id] = kettle
        val products = productsTab()
        products.awaitRow("Old kettle").performClick()

        // The edit form's toolbar offers Archive.
        val form = FromHome.opened(CreateEditProductActivity::class.java)
        // This is a lambda because the menu is filled later. Each ?. yields null until the
        // toolbar, its action item, that item being visible and its action view all exist.
        val archive = { form.findViewById<Toolbar>(R.id.enterProductToolbar)?.menu?.findItem(R.id.actionButton)?.takeIf { it.isVisible }?.actionView?.findViewById<View>(R.id.productActionButton) }
        // The action bar fills its menu on the next animation frame.
        assertTrue(waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); archive() != null })
        archive()!!.performClick()
        assertTrue(waitFor { form.isFinishing })
        // The assertion reads the archived flag off the same object that was put into the store.
        assertTrue(kettle.archived)

        // The archived-products entry is a list row, found by the text of its string resource.
        val archivedRow = products.getString(R.string.archived_products)
        products.awaitRow(archivedRow).performClick()
        assertEquals(null, products.row("Old kettle"))
        val archived = FromHome.opened(RenlaVanActivity::class.java)
        assertTrue(waitFor { "Old kettle" in texts(archived.window.decorView) })
    }

    @Test
    fun shopSwitchInTheListPutsTheProductInTheShop() {
        val ann = AppRun.signIn(server, "ann@example.com", "ann")
        val pan = Product(server.store.nextId(), ann.id).apply { name = "Cast iron pan" }
        server.store.products[pan.id] = pan
        // Checking the switch in the row itself, with no form opened, must set includeInShop on
        // the stored product.
        productsTab().awaitRow("Cast iron pan").findViewById<SwitchCompat>(R.id.includeInShopSwitch).isChecked = true

        assertTrue(waitFor { pan.includeInShop })
    }

    @Test
    fun archivedProductWithoutALinkOpensInTheFormFromTheArchivedList() {
        val ann = AppRun.signIn(server, "ann@example.com", "ann")
        // The kettle is seeded already archived and with no link set, so it shows only in the
        // archived list.
        val kettle = Product(server.store.nextId(), ann.id).apply { name = "Old kettle"; archived = true }
        server.store.products[kettle.id] = kettle
        val products = productsTab()
        products.awaitRow(products.getString(R.string.archived_products)).performClick()
        val archived = FromHome.opened(RenlaVanActivity::class.java)
        val list = archived.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(waitFor { list.childCount == 1 })
        list.getChildAt(0).performClick()
        FromHome.opened(CreateEditProductActivity::class.java)
    }
}
