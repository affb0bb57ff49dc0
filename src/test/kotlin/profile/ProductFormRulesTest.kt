/*
 * Opens the product form directly for a new product and checks its name rule. Pressing Done with a
 * blank name keeps the form open, shows the required-name error and stores nothing. A name padded
 * with spaces is stored trimmed.
 */
package profile

import android.content.Intent
import android.view.View
import android.widget.EditText
import app.products.form.ProductInput
import com.google.android.material.textfield.TextInputLayout
import com.valrivel.android.R
import com.valrivel.feature.products.CreateEditProductActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.ReplacementServer
import support.AppRun
import support.ServerRule
import support.AppRun.waitFor

/** The product form's rules: the name is required (its error shows once a typed name is cleared, or on Done), and is saved trimmed. */
@RunWith(RobolectricTestRunner::class)
class ProductFormRulesTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    /**
     * Builds the form activity without going through home, passing ProductInput.NewProduct under
     * the ARG_PRODUCT_INPUT extra. setup runs the activity through create, start and resume.
     */
    private fun newProductForm(): CreateEditProductActivity {
        AppRun.signIn(server, "ann@example.com", "ann")
        val context = RuntimeEnvironment.getApplication()
        return Robolectric.buildActivity(CreateEditProductActivity::class.java,
            Intent(context, CreateEditProductActivity::class.java).putExtra("ARG_PRODUCT_INPUT", ProductInput.NewProduct())).setup().get()
    }

    /**
     * Returns the name layout's error as text, or null when no error is set.
     */
    private fun CreateEditProductActivity.nameError() = findViewById<TextInputLayout>(R.id.productNameLayout).error?.toString()

    @Test
    fun aBlankNameIsRefusedWithItsErrorAndNothingIsStored() {
        val form = newProductForm()
        assertNull(form.nameError())
        form.findViewById<View>(R.id.doneButton).performClick()
        // The result is ignored. This gives a save up to a second to finish the form, so the next
        // line shows that none happened.
        waitFor(1_000) { form.isFinishing }
        assertFalse(form.isFinishing)
        assertEquals(form.getString(R.string.error_name_required), form.nameError())
        assertTrue(server.store.products.isEmpty())

        // Typing a name clears the error; clearing it again shows it.
        val name = form.findViewById<EditText>(R.id.productName)
        name.setText("Pan")
        assertNull(form.nameError())
        // A name of only whitespace counts as blank.
        name.setText("  ")
        assertEquals(form.getString(R.string.error_name_required), form.nameError())
    }

    @Test
    fun theNameIsSavedTrimmed() {
        val form = newProductForm()
        // The name is padded on both sides to check that it is trimmed on save.
        form.findViewById<EditText>(R.id.productName).setText("  Cast iron pan ")
        form.findViewById<View>(R.id.doneButton).performClick()
        assertTrue(waitFor { form.isFinishing })
        assertEquals("Cast iron pan", server.store.products.values.single().name)
    }
}
