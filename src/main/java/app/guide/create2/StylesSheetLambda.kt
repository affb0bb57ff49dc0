/*
 * Maps an integer id to a one-argument action for the styles sheet, and the argument is ignored.
 * Id 0 dismisses the loading dialog, 1 applies the current theme and shows the preset fragment in
 * the styles container, 2 pauses previews, and 3 opens the product editor for the current step
 * with media added to a card.
 */
package app.guide.create2

import app.guide.products.MediaInput
import app.guide.style.preset.PresetFragment
import app.guide.style.preset.PresetTheme
import app.guide.style.getPresetThemes
import app.guide.style.getThemesByStyle
import app.guide.style.motionLayout
import app.guide.style.openStylesTab
import app.guide.style.showFragmentWithOptions
import app.theme.base.setTheme
import com.valrivel.android.R

typealias StylesSheetLambda = Function1<Any?, Unit>

fun CreateGuideFragment.stylesSheetLambda(id: Int): StylesSheetLambda = when (id) {
    0 -> {
        { loadingDialog?.dismiss() }
    }

    1 -> {
        {
            val viewModel = getViewModel()
            // The view model's current theme is pushed to the main view model before it is checked
            // against the presets.
            viewModel.mainViewModel.setTheme(viewModel.getTheme())
            val data = viewModel.getTheme()
            // Open the small styles tab when the current theme is one of the presets
            val themesForStyle = viewModel.themePresetRepository.getThemesByStyle()[data.style]
            // Presets for the theme's style are checked first, then all presets; a missing style
            // entry falls through to the full list.
            if (themesForStyle?.any { (it as PresetTheme.ThemeItem).matches(data) } == true ||
                viewModel.themePresetRepository.getPresetThemes().any { (it as PresetTheme.ThemeItem).matches(data) }
            ) openStylesTab(R.id.stylesOpenSmall)
            val presetFragment = PresetFragment()
            with(binding) {
                // Re-apply the scene's start and end constraint sets
                motionLayout?.rebuildScene()
                // The preset fragment is shown in the styles container through the child fragment
                // manager, so it belongs to this fragment.
                getNavigator().showFragmentWithOptions(
                    presetFragment,
                    true,
                    container = R.id.stylesContainer,
                    fragmentManager = childFragmentManager
                )
            }
        }
    }

    2 -> {
        { previewAdapter?.pauseOtherPreviews(-1) }
    }

    3 -> {
        { openProductEditor(getViewModel().stepIndex, MediaInput.AddToCard(), true) }
    }

    else -> {
        // Ids outside 0 to 3 throw.
        throw IllegalStateException()
    }
}
