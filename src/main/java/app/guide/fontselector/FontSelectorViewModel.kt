/*
 * Holds the chosen title and step fonts and fills both candidate lists from FontCatalog once, at
 * construction; the fragment observes all four.
 */
package app.guide.fontselector

import androidx.lifecycle.MutableLiveData
import app.progress.FontCatalog
import app.theme.base.BaseViewModel

class FontSelectorViewModel : BaseViewModel() {
    val titleFont = MutableLiveData<FontType>()
    val stepFont = MutableLiveData<FontType>()

    val titleFontList = MutableLiveData<List<FontType>>()
    val stepFontList = MutableLiveData<List<FontType>>()

    init {
        titleFontList.value = FontCatalog.primaryFonts
        stepFontList.value = FontCatalog.secondaryFonts
    }
}
