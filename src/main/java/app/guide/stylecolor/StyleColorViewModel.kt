/*
 * Keeps the palette for the current saturation and brightness indices plus the selected entry and
 * option, and publishes them as wrapped rows. init calls the repository's getThemeColors() and
 * then sets colorsChanged, which the screen answers by restoring its selection.
 */
package app.guide.stylecolor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.repository.theme.ThemeColorRepository
import app.theme.base.BaseViewModel

class StyleColorViewModel(
        val colorRepository: ThemeColorRepository
) : BaseViewModel() {

    var saturationIndex = 0
    var brightnessIndex = 0

    private val mutableColors = MutableLiveData<List<StyleColorItemWrapper>>()
    val colors: LiveData<List<StyleColorItemWrapper>> = mutableColors

    val colorsChanged = MutableLiveData<Unit>()

    var styleColors = emptyList<StyleColor>()
    var selectedColorIndex = -1
    var selectedOptionIndex = -1

    init {
        colorRepository.getThemeColors()
        colorsChanged.value = Unit
    }

    /**
     * Only the row whose index equals selectedColorIndex is flagged, so -1 flags none.
     */
    fun publishColors() {
        mutableColors.value = styleColors.mapIndexed { index, styleColor ->
            StyleColorItemWrapper(
                    styleColor,
                    selected = selectedColorIndex == index
            )
        }
    }

    fun loadStyleColors(saturation: Int = saturationIndex,
                        brightness: Int = brightnessIndex,
                        publish: Boolean = true) {
        saturationIndex = saturation
        brightnessIndex = brightness
        // Unset is always appended, so lastIndex is the custom entry and the list is never empty.
        styleColors = colorRepository.getColorsFor(saturation, brightness).plus(listOf(StyleColor.Unset))
        if (publish) {
            publishColors()
        }
    }
}
