package style

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.guide.create.GuideMode
import app.guide.create2.CreateGuideFragment
import app.guide.dao.SelreDexDao
import app.guide.style.preset.PresetFragment
import app.guide.style.preset.PresetTheme
import app.style.color.custom.CustomColorFragment
import com.facebook.FacebookSdk
import com.google.android.material.textfield.TextInputLayout
import com.valrivel.android.R
import com.valrivel.feature.guide.GuideCreateActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import support.AppRun.waitFor
import support.ServerRule

/** J15: the editor's styles: a preset chosen is kept on the draft; the custom colours' checks. */
@RunWith(RobolectricTestRunner::class)
class GuideStyleTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    private fun theme(id: Long) = runBlocking { withContext(Dispatchers.IO) { GlobalContext.get().get<SelreDexDao>().getDraftById(id) } }!!.selreDex.theme

    /** A new guide in the editor, stored as a draft; returns the editor and the draft's id. */
    private fun openEditor(): Pair<CreateGuideFragment, Long> {
        // The Facebook SDK starts from the FacebookInitProvider of its own manifest, which this build doesn't merge.
        FacebookSdk.setApplicationId("valrivel")
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication())
        AppRun.signIn(server, "ann@example.com", "ann")
        val intent = Intent(RuntimeEnvironment.getApplication(), GuideCreateActivity::class.java).putExtra("mode", GuideMode.Create)
        val activity = Robolectric.buildActivity(GuideCreateActivity::class.java, intent).setup().visible().get()
        val editor = activity.supportFragmentManager.fragments.filterIsInstance<CreateGuideFragment>().single()
        assertTrue(waitFor { (activity.viewModel.guide?.selreDex?.rowId ?: 0L) != 0L })
        return editor to activity.viewModel.guide!!.selreDex.rowId
    }

    private inline fun <reified T> CreateGuideFragment.shown(): T? = childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    private fun RecyclerView.laidOut() = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    @Test
    fun aPresetChosenInTheEditorsStylesIsKeptOnTheDraft() {
        val (editor, id) = openEditor()
        editor.requireView().findViewById<View>(R.id.stylesOpenSmall).performClick()
        assertTrue(waitFor { editor.shown<PresetFragment>()?.view != null })
        val presets = editor.shown<PresetFragment>()!!
        val themes = presets.binding.secondList.laidOut()
        assertTrue(waitFor { (themes.adapter?.itemCount ?: 0) > 1 })
        // Position 0 is the "none" tile; the presets follow it. The last one differs from a new draft's theme.
        val position = presets.viewModel.displayedItems.lastIndex
        val chosen = presets.viewModel.displayedItems[position] as PresetTheme.ThemeItem
        assertTrue(theme(id)?.primaryColor != chosen.primaryColor)
        themes.laidOut().findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.themeItem).performClick()

        assertTrue(waitFor { theme(id)?.primaryColor == chosen.primaryColor })
        val stored = theme(id)!!
        assertEquals(listOf(chosen.category, chosen.secondaryColor, chosen.tertiaryColor, chosen.primaryFont, chosen.secondaryFont, chosen.frame),
            listOf(stored.style, stored.secondaryColor, stored.tertiaryColor, stored.primaryFont, stored.secondaryFont, stored.framed))
    }

    @Test
    fun customColoursAreCheckedOnDoneAndKeptOnTheDraft() {
        val (editor, id) = openEditor()
        // The style colour screen's custom tile asks the editor for the custom colour screen.
        editor.onPrepopulateChanged(false)
        assertTrue(waitFor { editor.shown<CustomColorFragment>()?.view != null })
        val view = editor.shown<CustomColorFragment>()!!.requireView()
        val background = view.findViewById<android.widget.EditText>(R.id.backgroundField)
        val text = view.findViewById<android.widget.EditText>(R.id.textField)
        val before = theme(id)?.primaryColor

        background.setText("#12345")
        text.setText("GGGGGG")
        view.findViewById<View>(R.id.doneButton).performClick()
        waitFor(200) { false }
        assertNotNull(view.findViewById<TextInputLayout>(R.id.backgroundFieldContainer).error)
        assertNotNull(view.findViewById<TextInputLayout>(R.id.textFieldContainer).error)
        assertEquals(before, theme(id)?.primaryColor)

        background.setText("336699")
        text.setText("FFFFFF")
        view.findViewById<View>(R.id.doneButton).performClick()
        assertTrue(waitFor { theme(id)?.primaryColor == "#336699" })
        assertEquals("#FFFFFF", theme(id)!!.secondaryColor)
        assertTrue(waitFor { editor.shown<CustomColorFragment>() == null })
    }
}
