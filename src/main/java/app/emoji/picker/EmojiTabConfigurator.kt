/*
 * Gives each tab an icon view for the category at its position, taken from the controller's list
 * that also feeds the pager.
 */
package app.emoji.picker

import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valrivel.android.R

class EmojiTabConfigurator(
    private val controller: EmojiPickerController,
    private val fragment: Fragment
) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // The layout's root must be an ImageView or the cast below throws.
        tab.customView = controller.run {
            val layoutInflater = fragment.layoutInflater
            val category = categories[position]
            (layoutInflater.inflate(R.layout.emoji_category_tab_item, null, false) as ImageView).apply {
                setImageResource(category.icon)
            }
        }
    }
}
