package app.guide.model2

import com.valrivel.android.R

/**
 * Enum for all the possible labels that can be placed on an image
 */
enum class MediaLabel(val textResId: Int = 0, val showDuration: Long = 2500) {
    TapToEdit(R.string.tap_to_edit),
    /**
     * None keeps textResId 0 with no string, and isDisplayable excludes it.
     */
    None,
    LinkGuide(R.string.link_guide_label, 4000),
    LinkProduct(R.string.link_product_label, 4000),
    LinkPlace(R.string.link_place_label, 4000);

    fun isDisplayable() = this != None
}
