package profile

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import app.prefs.AppPrefs
import app.products.form.ProductInput
import com.valrivel.android.R
import com.valrivel.feature.products.CreateEditProductActivity
import com.valrivel.feature.shop.ShopActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.ReplacementServer
import support.AppRun
import support.ServerRule
import support.AppRun.texts
import support.AppRun.waitFor

/** J23: a product created on CreateEditProductActivity is stored by the server and shows in the user's shop. */
@RunWith(RobolectricTestRunner::class)
class ProductCreateTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    @Test
    fun createdShopProductIsStoredAndShownInTheShop() {
        val ann = AppRun.signIn(server, "ann@example.com", "ann")
        val user = GlobalContext.get().get<AppPrefs>().user!!
        val context = RuntimeEnvironment.getApplication()

        val form = Robolectric.buildActivity(CreateEditProductActivity::class.java,
            Intent(context, CreateEditProductActivity::class.java).putExtra("ARG_PRODUCT_INPUT", ProductInput.NewProduct())).setup().get()
        form.findViewById<EditText>(R.id.productName).setText("Cast iron pan")
        form.findViewById<SwitchCompat>(R.id.addToShopSwitch).isChecked = true
        form.findViewById<View>(R.id.doneButton).performClick()
        assertTrue(waitFor { form.isFinishing })
        val product = server.store.products.values.single()
        assertEquals("Cast iron pan" to true, product.name to product.includeInShop)
        assertEquals(ann.id, product.ownerId)

        val shop = Robolectric.buildActivity(ShopActivity::class.java,
            Intent(context, ShopActivity::class.java).putExtra("user", user)).setup().get()
        assertTrue(waitFor { "Cast iron pan" in texts(shop.window.decorView) })
    }

}
