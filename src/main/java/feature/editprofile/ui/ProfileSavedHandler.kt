/*
 * Reaches the activity through SaveResultObserver and its click handler, sets RESULT_OK and
 * finishes the screen.
 */
package feature.editprofile.ui

import android.app.Activity

class ProfileSavedHandler(private val parent: SaveResultObserver) : Function1<Any?, Unit> {

    override fun invoke(ignored: Any?) {
        parent.parent.activity.setResult(Activity.RESULT_OK)
        parent.parent.activity.finish()
    }
}
