package app.guide.style

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.base.BaseActivity
import app.guide.create2.CreateGuideFragment
import app.guide.create2.FragmentGuideCreateBinding
import app.repository.theme.ThemePresetRepository
import com.valrivel.android.R

// The names the editor's styles sheet and the preset screen use for the members they call.

/** The presets by style (their category). */
fun ThemePresetRepository.getThemesByStyle() = getPresets()

fun ThemePresetRepository.themesByStyle() = getThemesByStyle()

/** The themes the server lists as recently used (the preset screen's "recent" category). */
fun ThemePresetRepository.getPresetThemes() = getRecentlyUsed()

fun ThemePresetRepository.allThemes() = getPresetThemes()

/** The editor's scene, where its layout has one (fragment_guide_create has none). */
val FragmentGuideCreateBinding.motionLayout: MotionLayout? get() = root.findViewById(R.id.motionLayout)

/** Marks the styles tab of the editor's actions as the open one. */
fun CreateGuideFragment.openStylesTab(tabId: Int) = selectAction(tabId)

/** Shows [fragment] in the [container] of [fragmentManager]. */
fun BaseActivity.showFragmentWithOptions(fragment: Fragment, backStack: Boolean, container: Int, fragmentManager: FragmentManager) =
    showFragmentWithOptions(fragment, backStack, fragmentManager = fragmentManager, id = container)

val app.guide.style.preset.ThemePresetViewModel.themeRepository get() = themePresetRepository
