/*
 * A function object that writes each title it receives into the picker activity's folderTitle text
 * view.
 */
package gallery.picker

import com.valrivel.feature.gallery.GalleryPickerActivity
import kotlinx.android.synthetic.main.activity_gallery_picker.*

class FolderTitleSetter(private val activity: GalleryPickerActivity) : (String) -> Unit {
    override fun invoke(title: String) {
        activity.folderTitle.text = title
    }
}
