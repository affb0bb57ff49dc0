package style

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.guide.create.GuideMode
import app.guide.create2.CreateGuideFragment
import app.guide.dao.SelreDexDao
import app.feature.transition.TransitionAdapter
import app.feature.transition.TransitionSelectorFragment
import app.theme.base.ThemeFragment
import app.guide.style.preset.PresetFragment
import app.guide.style.preset.PresetTheme
import app.guide.fontselector.FontType
import androidx.viewpager.widget.ViewPager
import app.style.color.custom.CustomColorFragment
import com.google.android.material.textfield.TextInputLayout
import com.valrivel.android.R
import com.valrivel.feature.guide.GuideCreateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import stubs.server.ReplacementServer
import support.AppRun
import support.AppRun.waitFor
import support.ServerRule

/**
 * The editor's styles: the custom colours' checks, and the colours and a transition kept on the draft.
 */
@RunWith(RobolectricTestRunner::class)
class GuideStyleTest {
    private val server = ReplacementServer()

    @get:Rule
    val serverRule = ServerRule(server)

    /** The draft's stored theme, read on another thread while the main looper runs (the editor's saves resume on it inside their Room transactions). */
    private fun theme(id: Long) = AppRun.io { GlobalContext.get().get<SelreDexDao>().getDraftById(id) }!!.selreDex.theme

    private val editors = mutableListOf<ActivityController<GuideCreateActivity>>()

    /** Closes the editors, so their scopes end and no saveDraft waiting to resume on the main looper keeps a Room transaction thread after the test. */
    @After
    fun closeEditors() = AppRun.closeEditors(editors)

    /** A new guide in the editor, stored as a draft; returns the editor and the draft's id. */
    private fun openEditor(): Pair<CreateGuideFragment, Long> {
        AppRun.startFacebookSdk()
        AppRun.signIn(server, "ann@example.com", "ann")
        val intent = Intent(RuntimeEnvironment.getApplication(), GuideCreateActivity::class.java).putExtra("mode", GuideMode.Create)
        val activity = Robolectric.buildActivity(GuideCreateActivity::class.java, intent).also { editors += it }.setup().visible().get()
        val editor = activity.supportFragmentManager.fragments.filterIsInstance<CreateGuideFragment>().single()
        assertTrue(waitFor { (activity.viewModel.guide?.selreDex?.rowId ?: 0L) != 0L })
        return editor to activity.viewModel.guide!!.selreDex.rowId
    }

    private inline fun <reified T> CreateGuideFragment.shown(): T? = childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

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

    private fun RecyclerView.laidOut() = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /** The editor's styles button: a new draft's theme is the default one, which is a preset, so the preset screen shows, that preset chosen. */
    private fun openPresets(editor: CreateGuideFragment): PresetFragment {
        editor.requireView().findViewById<View>(R.id.stylesOpenSmall).performClick()
        assertTrue(waitFor { editor.shown<PresetFragment>()?.view != null && (editor.shown<PresetFragment>()!!.binding.secondList.adapter?.itemCount ?: 0) > 1 })
        val presets = editor.shown<PresetFragment>()!!
        assertEquals(null, editor.shown<ThemeFragment>())
        assertEquals("Classic", (presets.viewModel.selectedTheme as PresetTheme.ThemeItem).category)
        return presets
    }

    @Test
    fun aTransitionChosenInTheCustomThemeScreenIsKeptOnTheDraft() {
        val (editor, id) = openEditor()
        // The presets, then their custom tile: the custom theme screen.
        val presets = openPresets(editor)
        presets.binding.secondList.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.themeItem).performClick()
        assertTrue(waitFor { editor.shown<ThemeFragment>()?.view != null })
        val custom = editor.shown<ThemeFragment>()!!
        custom.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 2
        assertTrue(waitFor { custom.childFragmentManager.fragments.filterIsInstance<TransitionSelectorFragment>().firstOrNull()?.view != null })
        val transitions = (custom.childFragmentManager.fragments.filterIsInstance<TransitionSelectorFragment>().single().viewBinding!!.root as RecyclerView).laidOut()
        val chosen = (transitions.adapter as TransitionAdapter).transitions[1]
        transitions.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        assertTrue(waitFor { theme(id)?.transition == chosen.nameString })
    }

    @Test
    fun aPresetChosenInTheEditorsStylesIsKeptOnTheDraft() {
        val (editor, id) = openEditor()
        val presets = openPresets(editor)
        val themes = presets.binding.secondList.laidOut()
        // Position 0 is the "none" tile; the presets follow it. The last one differs from a new draft's theme.
        val position = presets.viewModel.displayedItems.lastIndex
        val chosen = presets.viewModel.displayedItems[position] as PresetTheme.ThemeItem
        assertTrue(theme(id)?.primaryColor != chosen.primaryColor)
        themes.laidOut().findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.themeItem).performClick()

        assertTrue(waitFor { theme(id)?.primaryColor == chosen.primaryColor })
        val stored = theme(id)!!
        assertEquals(listOf(chosen.category, chosen.secondaryColor, chosen.tertiaryColor, chosen.primaryFont, chosen.secondaryFont, chosen.frame),
            listOf(stored.style, stored.secondaryColor, stored.tertiaryColor, stored.primaryFont, stored.secondaryFont, stored.framed))
        // Its fonts are fonts the styles know.
        assertTrue(listOf(stored.primaryFont, stored.secondaryFont).all { font -> FontType.values().any { it.title == font } })
    }
}
