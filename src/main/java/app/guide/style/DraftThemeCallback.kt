package app.guide.style

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.guide.create2.CreateGuideFragment
import app.guide.fontselector.FontType
import app.guide.style.preset.PresetTheme
import app.guide.stylecolor.StyleColorWithOption
import app.preview.model.TransitionType
import app.selredex.entity.ThemeEntity
import app.style.color.custom.CustomColorFragment
import app.style.color.custom.CustomHexColors
import app.theme.base.MainViewModel
import app.theme.base.ThemeCallback
import app.theme.base.ThemeFragment
import app.util.ViewUtils
import app.style.color.custom.colorToHex
import com.valrivel.android.R
import com.valrivel.data.models.ThemeModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

/**
 * The editor's side of the style screens it shows in its stylesContainer: each choice goes into
 * the activity's shared MainViewModel (which the style screens read) and into the draft's theme,
 * stored in Room.
 */
class DraftThemeCallback(private val fragment: CreateGuideFragment) : ThemeCallback {

    val mainViewModel: MainViewModel get() = fragment.getSharedViewModel(clazz = MainViewModel::class)

    private fun update(change: ThemeModel.() -> Unit) {
        val theme = mainViewModel.themeModel.copy().apply(change)
        mainViewModel.themeModel = theme
        val guide = fragment.viewModel.guide ?: return
        guide.selreDex.theme = ThemeEntity(theme.style, theme.primaryColor, theme.secondaryColor, theme.tertiaryColor,
            theme.primaryFont, theme.secondaryFont, theme.tertiaryFont, theme.framed, theme.transition)
        // Stored with its cards (the draft's row is replaced, and its cards with it).
        fragment.lifecycleScope.launch { fragment.viewModel.saveCards(guide.cards.orEmpty()) }
    }

    /**
     * A preset sets the whole theme but the transition. NoneTheme is the preset screen's custom
     * tile (and its answer when the theme is no preset): it opens the custom theme screen, with
     * its colour, font and transition pages. Null comes from the custom colour screen's cancel:
     * it closes, the theme stays.
     */
    override fun onThemeSelected(theme: PresetTheme?) = when (theme) {
        is PresetTheme.ThemeItem -> update {
            style = theme.category
            primaryColor = theme.primaryColor
            secondaryColor = theme.secondaryColor
            tertiaryColor = theme.tertiaryColor
            primaryFont = theme.primaryFont
            secondaryFont = theme.secondaryFont
            framed = theme.frame
        }
        is PresetTheme.NoneTheme -> fragment.getNavigator().showFragmentWithOptions(ThemeFragment(), true,
            fragmentManager = fragment.childFragmentManager, id = R.id.stylesContainer)
        null -> fragment.popBackStackIfNeeded()
        else -> {}
    }

    override fun onColorChanged(color: StyleColorWithOption) {
        val item = color.styleColor ?: return
        val option = item.colorOptions.getOrNull(color.optionIndex) ?: return
        update {
            primaryColor = ViewUtils.colorToHex(item.primaryColor)
            secondaryColor = ViewUtils.colorToHex(option.secondaryColor)
            tertiaryColor = option.tertiaryColor?.let { ViewUtils.colorToHex(it) }
        }
    }

    /** The custom colours: the background becomes the primary colour, the text the secondary. */
    override fun onPreviewChanged(colors: CustomHexColors) {
        update {
            primaryColor = colors.background
            secondaryColor = colors.text
        }
        fragment.popBackStackIfNeeded()
    }

    /** Opens the custom colour screen; with prepopulate it starts from the theme's colours. */
    override fun onPrepopulateChanged(prepopulate: Boolean) {
        val customColor = CustomColorFragment().apply { arguments = Bundle().apply { putBoolean("data_1", prepopulate) } }
        fragment.getNavigator().showFragmentWithOptions(customColor, true,
            fragmentManager = fragment.childFragmentManager, id = R.id.stylesContainer)
    }

    override fun onTitleFontChanged(titleFont: FontType) = update { primaryFont = titleFont.title }

    override fun onStepFontChanged(stepFont: FontType) = update { secondaryFont = stepFont.title }

    override fun onTypeChanged(type: TransitionType) = update { transition = type.nameString }

    override fun onApply() = fragment.popBackStackIfNeeded()

    /** Goes back to the theme the draft has stored. */
    override fun onReset() {
        mainViewModel.themeModel = ThemeModel.from(fragment.viewModel.guide?.selreDex?.theme)
    }

    override fun onVisibilityChanged(visible: Boolean) {}
}
