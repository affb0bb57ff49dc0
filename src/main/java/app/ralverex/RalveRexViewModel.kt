/*
 * Holds session storage, the Intercom helper, and the current user LiveData that the fragment
 * fills on resume.
 */
package app.ralverex

import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.prefs.AppPrefs
import app.progress.IntercomUserHelper
import com.valrivel.data.models.User

class RalveRexViewModel(val sessionStorage: AppPrefs, val intercomIntegration: IntercomUserHelper) : BaseViewModel() {

    val currentUser = MutableLiveData<User>()
}
