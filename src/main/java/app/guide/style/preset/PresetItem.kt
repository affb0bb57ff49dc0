/*
 * Category entries: named categories plus two singleton markers, one default and one none.
 */
package app.guide.style.preset

sealed class PresetItem {
    data class NamedItem(val name: String) : PresetItem() {
        override fun toString(): String = "Item(name=$name)"
    }
    object DefaultItem : PresetItem()
    object NoneItem : PresetItem()
}
