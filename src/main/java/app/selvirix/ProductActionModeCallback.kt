/*
 * Drives a text-selection action mode whose menu keeps only cut, copy, paste and select all, plus
 * one product item chosen by productMode. Creation stores the mode, marks the callback active and
 * calls onToggle(true); destruction clears the flag and calls onToggle(false). After productMode
 * changes, invalidating the mode runs onPrepareActionMode, which rebuilds the product item, and
 * clicks on that item go to the ActionListener.
 */
package app.selvirix

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import androidx.core.view.iterator
import com.valrivel.android.R

class ProductActionModeCallback(
    private val listener: ActionListener,
    var productMode: ProductMode = ProductMode.None,
    private val onToggle: ((active: Boolean) -> Unit)? = null
) : ActionMode.Callback {

    private val keptItemIds = setOf(
        android.R.id.cut,
        android.R.id.copy,
        android.R.id.paste,
        android.R.id.selectAll
    )

    /**
     * Both custom items are removed first, so repeated prepares never leave two product items;
     * only Edit and Add add one, and every other mode leaves none.
     */
    private fun updateMenu(productMode: ProductMode, menu: Menu) {
        menu.apply {
            removeItem(ACTION_ITEM_TAG_CREATE)
            removeItem(ACTION_ITEM_TAG_EDIT)

            when (productMode) {
                ProductMode.Edit -> add(Menu.NONE, ACTION_ITEM_TAG_EDIT, Menu.NONE,
                    R.string.edit_product)
                ProductMode.Add -> add(Menu.NONE, ACTION_ITEM_TAG_CREATE, Menu.NONE,
                    R.string.tag_product)
                ProductMode.None -> { /* NO OP */ }
                else -> { /* NO OP */ }
            }
        }
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        // Items other than the two custom IDs return false, reporting the click as not handled.
        return when (item.itemId) {
            ACTION_ITEM_TAG_EDIT -> {
                listener.onEdit(mode)
                true
            }
            ACTION_ITEM_TAG_CREATE -> {
                listener.onTag(mode)
                true
            }
            else -> false
        }
    }

    /**
     * Every preset item outside keptItemIds is removed, and the IDs are collected into a set first
     * so the menu is not changed while it is being iterated.
     */
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        isActive = true
        actionMode = mode
        onToggle?.invoke(true)
        (menu.iterator().asSequence()
            .filter { it.itemId !in keptItemIds }
            .map { it.itemId }
            .toSet())
            .forEach {
                menu.removeItem(it)
            }

        updateMenu(productMode, menu)
        return true
    }

    private var isActive: Boolean = false
    var actionMode: ActionMode? = null
        private set

    /** While the selection menu is up, the card's own popups stay hidden. */
    val hideHandles: Boolean
        get() = isActive

    override fun onDestroyActionMode(mode: ActionMode) {
        isActive = false
        onToggle?.invoke(false)
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        updateMenu(productMode, menu)
        return true
    }

    interface ActionListener {
        fun onTag(mode: ActionMode)
        fun onEdit(mode: ActionMode)
    }

    companion object {
        private const val ACTION_ITEM_TAG_CREATE = 0xd4f
        private const val ACTION_ITEM_TAG_EDIT = 0xd3f
    }
}
