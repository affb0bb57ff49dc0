/*
 * Tells DiffUtil how two snapshots of style-colour wrappers relate, so list updates can be
 * dispatched as item changes. Item identity is checked first, by reference or hashCode, and
 * contents are then compared by style colour kind, selection state and item equality.
 */
package app.style.color.adapter

import app.guide.stylecolor.StyleColor
import app.guide.stylecolor.StyleColorItemWrapper
import androidx.recyclerview.widget.DiffUtil

class StyleColorDiffCallback(private val oldList: List<StyleColorItemWrapper>,
                             private val newList: List<StyleColorItemWrapper>) : DiffUtil.Callback() {

    // size of the old list
    override fun getOldListSize(): Int {
        return oldList.size
    }

    // size of the new list
    override fun getNewListSize(): Int {
        return newList.size
    }

    // compares the style colors and their selection state
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldWrapper = oldList[oldItemPosition]
        val newWrapper = newList[newItemPosition]

        val isTheSame: Boolean
        val oldStyleColor = oldWrapper.styleColor
        // Two Unset entries count as equal whatever their selected flags are.
        if (oldStyleColor is StyleColor.Unset) {
            isTheSame = newWrapper.styleColor is StyleColor.Unset
        } else {
            val newStyleColor = newWrapper.styleColor
            if (newStyleColor is StyleColor.Unset) {
                // In this branch the old colour is never Unset, so this is always false whenever
                // only the new one is Unset.
                isTheSame = oldStyleColor is StyleColor.Unset
            } else {
                // Both colours are non-Unset here, and StyleColor has only the two subtypes the
                // adapter's exhaustive when handles.
                oldStyleColor as StyleColor.StyleColorItem
                newStyleColor as StyleColor.StyleColorItem

                // A change in selection alone marks the contents changed, so the row rebinds and
                // redraws its selected look.
                isTheSame = if (oldWrapper.selected != newWrapper.selected) {
                    false
                } else {
                    oldStyleColor == newStyleColor
                }
            }
        }
        return isTheSame
    }

    // compares the wrappers by identity or hash code
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldWrapper = oldList[oldItemPosition]
        val newWrapper = newList[newItemPosition]
        // Two distinct wrappers count as the same item whenever their hashCode values match.
        return oldWrapper === newWrapper || oldWrapper.hashCode() == newWrapper.hashCode()
    }
}
