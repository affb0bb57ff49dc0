/*
 * Hosts the three-tab theme editor (colors, fonts, transitions) in a pager. It relays events from
 * the tab screens up to its parent fragment, which must implement ThemeCallback. onAttach captures
 * the parent before any view exists, and onViewCreated then builds the pager, the tabs and the
 * touch blocking. Most callbacks pass straight through, but preview and preset events stop here.
 */
package app.theme.base

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.guide.fontselector.FontType
import app.guide.style.preset.PresetTheme
import app.guide.stylecolor.StyleColorWithOption
import app.preview.model.TransitionType
import app.style.color.custom.CustomHexColors
import com.valrivel.android.R
import com.valrivel.android.databinding.FragmentCustomThemeToolBinding

class ThemeFragment : BaseFragment<ThemeState, FragmentCustomThemeToolBinding>(
    ThemeState::class
), ThemeCallback {

    /**
     * Set in onAttach. A callback arriving before attach would throw, because the property is not
     * yet initialised.
     */
    private lateinit var themeCallback: ThemeCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A parent of the wrong type is rethrown with a message naming the interface it must
            // implement.
            themeCallback = parentFragment as ThemeCallback
        } catch (e: ClassCastException) {
            throw ClassCastException("parent must implement ${ThemeCallback::class.java.name}")
        }
    }

    override fun createBinding(): FragmentCustomThemeToolBinding {
        // Inflated against baseBinding.root to get layout params, but not attached here.
        return FragmentCustomThemeToolBinding.inflate(layoutInflater, baseBinding.root, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pagerAdapter = ThemePagerAdapter(childFragmentManager, requireContext())
        vb.viewPager.adapter = pagerAdapter
        vb.viewPager.addOnPageChangeListener(object  : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Position 2 is the transitions tab. Selecting it turns off pager swiping and sends
            // visible = true. Selecting page 0 or 1 turns swiping back on and sends false.
            override fun onPageSelected(position: Int) {
                vb.viewPager.scrollingEnabled = position != 2
                themeCallback.onVisibilityChanged(position == 2)
            }
        })
        // Tabs are created from the adapter here, so icons can only be set after this line. Before
        // it, getTabAt would return null and the icons would be skipped silently.
        vb.tabLayout.setupWithViewPager(vb.viewPager)

        // Keeps touches on the editor from falling through to the screen behind it.
        vb.container.setOnTouchListener(TouchConsumer)

        vb.tabLayout.getTabAt(0)?.setIcon(R.drawable.ic_color_palette)
        vb.tabLayout.getTabAt(1)?.setIcon(R.drawable.ic_text_t)
        vb.tabLayout.getTabAt(2)?.setIcon(R.drawable.ic_transition)
    }

    // Swallows every touch so it does not reach the views underneath
    object TouchConsumer : View.OnTouchListener {
        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            return true
        }
    }

    override fun onReset() {
        themeCallback.onReset()
    }

    override fun onTitleFontChanged(titleFont: FontType) {
        themeCallback.onTitleFontChanged(titleFont)
    }

    override fun onApply() {
        themeCallback.onApply()
    }

    override fun onColorChanged(color: StyleColorWithOption) {
        themeCallback.onColorChanged(color)
    }

    /**
     * Preview and preset events are not forwarded to the parent.
     */
    override fun onPreviewChanged(colors: CustomHexColors) {
    }

    override fun onThemeSelected(theme: PresetTheme?) {
    }

    override fun onPrepopulateChanged(prepopulate: Boolean) {
        themeCallback.onPrepopulateChanged(prepopulate)
    }

    override fun onStepFontChanged(stepFont: FontType) {
        themeCallback.onStepFontChanged(stepFont)
    }

    override fun onTypeChanged(type: TransitionType) {
        themeCallback.onTypeChanged(type)
    }

    override fun onVisibilityChanged(visible: Boolean) {
        themeCallback.onVisibilityChanged(visible)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
