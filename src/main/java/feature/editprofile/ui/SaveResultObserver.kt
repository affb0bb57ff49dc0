/*
 * Casts the observed result to Data<User> and passes ProfileSavedHandler to its onData callback to
 * close the screen.
 */
package feature.editprofile.ui

import app.prefs.Data
import com.valrivel.data.models.User

class SaveResultObserver(val parent: SaveProfileClickHandler) : Function1<Any?, Unit> {

    override fun invoke(ignored: Any?) {
        (ignored as Data<User>).onData(ProfileSavedHandler(this))
    }
}
