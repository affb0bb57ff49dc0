/*
 * Handles the navigation button: closes the folder list when visible, otherwise finishes the
 * picker activity.
 */
package gallery.picker

import android.view.View
import com.valrivel.feature.gallery.GalleryPickerActivity

class NavigationClickListener(private val activity: GalleryPickerActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (activity.isFolderVisible) {
            activity.hideFolders()
        } else {
            activity.finish()
        }
    }
}
