/*
 * Toggles the folder list on click: when it is visible the activity hides it, otherwise the
 * fragment tagged "folders" is reused or created, shown or added, and rotateTo(-180f) is called on
 * the activity.
 */
package gallery.picker

import android.view.Gravity
import android.view.View
import androidx.fragment.app.commit
import com.valrivel.android.R
import com.valrivel.feature.gallery.GalleryPickerActivity
import gallery.picker.folders.FoldersPickerFragment
import androidx.transition.Slide

class FolderToggleListener(private val activity: GalleryPickerActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (activity.isFolderVisible) {
            activity.hideFolders()
        } else {
            var fragment = activity.supportFragmentManager.findFragmentByTag("folders")

            // Slide transitions are set only on a newly created fragment; one found by tag keeps
            // whatever it already has.
            if (fragment == null) {
                fragment = FoldersPickerFragment()
                fragment.enterTransition = Slide(Gravity.TOP)
                fragment.exitTransition = Slide(Gravity.TOP)
            }

            activity.supportFragmentManager.commit {
                // An already added fragment is shown again with no new back stack entry; only the
                // first add is pushed onto the back stack.
                if (fragment.isAdded) {
                    show(fragment)
                } else {
                    add(R.id.fragmentContainer, fragment, "folders")
                    addToBackStack(null)
                }
            }
            activity.rotateTo(-180f)
        }
    }
}
