/*
 * Extension names through which the style colour screen reads its view model, adapter, colour
 * picker views and switcher's selection; all but toIntValue just forward to an existing member.
 */
package app.guide.stylecolor

import app.util.ViewUtils
import app.ui.binding.ColorPickerBinding

// The names StyleColorFragment reads its view model, helpers and fragment_style_color's views by.

fun StyleColorViewModel.getMainViewModel() = mainViewModel

val app.style.color.adapter.StyleColorAdapter.data get() = items

/**
 * Truncates toward zero, so 2.9f gives 2 and -2.9f gives -2; NaN gives 0.
 */
fun ViewUtils.toIntValue(value: Float): Int = value.toInt()

/**
 * The saturation pair is the picker's start bar and icon, the brightness pair its end ones.
 */
val ColorPickerBinding.saturationBar get() = startSeekBar

val ColorPickerBinding.saturationIcon get() = image

val ColorPickerBinding.brightnessBar get() = endSeekBar

val ColorPickerBinding.brightnessIcon get() = endImage

val ColorPickerBinding.colorsList get() = recyclerView

fun com.valrivel.feature.guide.style.color.widget.StyleColorSwitcherView.getStyleColorWithOption() = styleColorWithOption
