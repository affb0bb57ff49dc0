/*
 * Shows a grid of palette colors with saturation and brightness sliders and a switcher, and
 * reports choices to the parent fragment through ThemeCallback. When colorsChanged fires, it
 * searches the repository's color cache for the theme's current colors to restore the slider
 * indices and selection, then publishes once. Each published list is diffed into the adapter and
 * resizes the grid. The selected entry then drives the switcher and whether the controls are
 * enabled, and the trailing Unset entry shows the theme's custom colors with the controls
 * disabled.
 */
package app.guide.stylecolor

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.base.IndicatorType
import app.base.setupToolbar
import app.style.color.adapter.StyleColorAdapter
import app.style.color.adapter.StyleColorDiffCallback
import app.style.color.adapter.StyleColorSelectedListener
import app.style.color.custom.CustomHexColors
import app.theme.base.BaseFragment
import app.theme.base.ThemeCallback
import app.theme.base.theme
import app.util.ViewUtils
import app.util.observe
import app.util.setProgressListener
import app.util.setTouchScale
import app.util.setViewEnabled
import app.ui.binding.ColorPickerBinding
import kotlin.math.ceil

class StyleColorFragment : BaseFragment<StyleColorViewModel, ColorPickerBinding>(StyleColorViewModel::class) {

    private lateinit var themeCallback: ThemeCallback
    private lateinit var colorsAdapter: StyleColorAdapter

    /**
     * Force-unwraps viewBinding, so reading this while viewBinding is null throws.
     */
    val binding: ColorPickerBinding
        get() = viewBinding!! as ColorPickerBinding

    /**
     * Enabled for a palette entry with a valid option; the Unset entry disables both sliders,
     * their icons and the switcher.
     */
    fun setControlsEnabled(enabled: Boolean) {
        setViewEnabled(binding.brightnessBar, enabled)
        setViewEnabled(binding.brightnessIcon, enabled)
        setViewEnabled(binding.saturationBar, enabled)
        setViewEnabled(binding.saturationIcon, enabled)
        setViewEnabled(binding.colorSwitcher, enabled)
    }

    /**
     * Inflated against the base binding's root but not attached, so baseBinding must already
     * exist.
     */
    override fun createViewBinding() = ColorPickerBinding.inflate(layoutInflater, baseBinding!!.root, false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment receives every color change and custom toggle; a parent of another
        // type fails here with a message naming ThemeCallback.
        try {
            themeCallback = parentFragment as ThemeCallback
        } catch (e: ClassCastException) {
            throw ClassCastException("parent must implement ${ThemeCallback::class.java.name}")
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBaseActivity().setupToolbar(
            showNavigationIcon = IndicatorType.BACK,
            statusBarSelection = true
        )

        // A tapped cell stores its position and option, then republishes so the selected flag
        // moves; the colors observer then reports the color.
        colorsAdapter = StyleColorAdapter(object : StyleColorSelectedListener {
            override fun onItemSelected(position: Int, color: StyleColorWithOption) {
                viewModel.selectedColorIndex = position
                viewModel.selectedOptionIndex = color.optionIndex
                viewModel.publishColors()
            }

            override fun onCustomSelected(selected: Boolean) {
                themeCallback.onPrepopulateChanged(selected)
            }
        })

        val spanCount = 9
        val layoutManager = GridLayoutManager(requireContext(), spanCount)

        binding.colorsList.let {
            it.adapter = colorsAdapter
            it.layoutManager = layoutManager
            // No item animator, so diff updates are applied without animation.
            it.itemAnimator = null
        }

        binding.colorSwitcher.let { switcher ->
            switcher.setTouchScale(1f, 1f)
            // The switcher is cycled first, so the color reported and the option index stored are
            // the updated ones; the list is not republished.
            switcher.setOnClickListener {
                switcher.cycleColor()
                themeCallback.onColorChanged(switcher.getStyleColorWithOption())
                viewModel.selectedOptionIndex = switcher.getStyleColorWithOption().optionIndex
            }
        }

        // Each slider reloads and publishes the palette for its new index, keeping the other index
        // at its stored value through the default argument.
        binding.saturationBar.setProgressListener { progress ->
            viewModel.loadStyleColors(saturation = progress)
        }

        binding.brightnessBar.setProgressListener { progress ->
            viewModel.loadStyleColors(brightness = progress)
        }

        observe(viewModel.colorsChanged) {

            // Returns the first cached item whose primary equals the theme primary and that has an
            // option with a matching secondary and a tertiary that matches or is null on both
            // sides. The result carries the item's position and its key's saturation and
            // brightness. A null primary or no hit gives -1 with default indices of 2.
            fun initialStyleColor(): Pair<Int, InitialStyleColor> {
                val primary = viewModel.getMainViewModel().theme.primaryColor
                val secondary = viewModel.getMainViewModel().theme.secondaryColor
                val tertiary = viewModel.getMainViewModel().theme.tertiaryColor
                if (primary != null) {
                    viewModel.colorRepository.getColorCache().forEach { (oldkey, colors) ->
                        colors.forEachIndexed { index, styleItem ->
                            if (styleItem.primaryColor == Color.parseColor(primary)) {
                                styleItem.colorOptions.forEachIndexed { optionIndex, option ->
                                    if (secondary != null && option.secondaryColor == Color.parseColor(secondary)
                                       && (option.tertiaryColor == tertiary?.let { Color.parseColor(it) })
                                    ) {
                                        // The position is within that key's list, and the palette
                                        // is reloaded below for the same saturation and
                                        // brightness.
                                        val (saturation, brightness) = viewModel.colorRepository.parseColorKey(oldkey)
                                        val colorItem = StyleColorWithOption(styleItem, optionIndex)
                                        return index to InitialStyleColor(
                                                colorWithOption = colorItem,
                                                saturationIndex = saturation,
                                                brightnessIndex = brightness
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                return -1 to InitialStyleColor()
            }

            val (selectedColorIndex, initialColor) = initialStyleColor()
            val (_, saturation, brightness) = initialColor
            // Loads without publishing so the single publish below already carries the restored
            // selection.
            viewModel.loadStyleColors(saturation, brightness, publish = false)
            binding.saturationBar.progress = saturation
            binding.brightnessBar.progress = brightness

            initialColor.colorWithOption.let { newColor ->
                if (selectedColorIndex != -1 && newColor?.styleColor != null) {
                    viewModel.selectedColorIndex = selectedColorIndex
                    viewModel.selectedOptionIndex = newColor.optionIndex
                    viewModel.publishColors()
                } else {
                    // No matching theme color: select the trailing Unset entry
                    viewModel.selectedColorIndex = viewModel.styleColors.lastIndex
                    // -1 marks no option; the Unset row has its own branch in the colors observer.
                    viewModel.selectedOptionIndex = -1
                    viewModel.publishColors()
                }
            }

            // Gives the adapter the current theme and redraws only its last cell, the Unset entry.
            colorsAdapter.apply {
                theme = viewModel.getMainViewModel().theme
                notifyItemChanged(colorsAdapter.data.lastIndex)
            }
        }

        observe(viewModel.colors) { newColors ->
            val newColorSize = newColors.size
            (binding.colorsList.layoutManager as GridLayoutManager).spanCount = ViewUtils.toIntValue(ceil(newColorSize / 2f))

            colorsAdapter.let { adapter ->
                val diffResult = DiffUtil.calculateDiff(StyleColorDiffCallback(adapter.data, newColors))
                adapter.apply {
                    data.clear()
                    data.addAll(newColors)
                    diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(this))
                }
            }

            // getOrNull yields null for -1 or an out-of-range index, which falls to the empty
            // branch.
            val color = newColors.getOrNull(viewModel.selectedColorIndex)?.color
            val selectedOptionIndex = viewModel.selectedOptionIndex

            when (color) {
                is StyleColor.StyleColorItem -> {
                    // An option index outside the item's options, such as -1, skips reporting and
                    // leaves the controls unchanged.
                    if (selectedOptionIndex in color.colorOptions.indices) {
                        val styleColorWithOption = StyleColorWithOption(
                                styleColor = color,
                                optionIndex = selectedOptionIndex
                        )

                        themeCallback.onColorChanged(styleColorWithOption)
                        binding.colorSwitcher.setStyleColor(styleColorWithOption)
                        setControlsEnabled(true)
                    }
                }
                is StyleColor.Unset -> {
                    val primary = viewModel.getMainViewModel().theme.primaryColor
                    val secondary = viewModel.getMainViewModel().theme.secondaryColor
                    // Custom colors are shown only when both theme colors exist, but the controls
                    // are disabled either way.
                    if (primary != null && secondary != null) {
                        binding.colorSwitcher.setCustomColor(CustomHexColors(primary, secondary))
                    }
                    setControlsEnabled(false)
                }
                null -> {}
            }
        }
    }
}
