/*
 * Performs sign-out and account deletion for the settings screen. logout launches logoutAction,
 * which reports a signout event and ends the Facebook, media, preference and Intercom sessions. It
 * then posts true to logoutState so the screen can navigate away. Account deletion reuses this
 * path once the repository call succeeds.
 */
package app.settings

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.SingleEventLiveData
import app.data.repository.facebook.FacebookLoginHelper
import app.impression.model.AuthAction
import app.impression.model.MetricsEventData
import app.impression.model.MetricsReporter
import app.impression.model.ObjectType
import app.media.processing.MediaProcessor
import app.prefs.AppPrefs
import app.prefs.ClearPreferencesAction
import app.progress.IntercomUserHelper
import app.user.repository.UserRepository
import com.valrivel.data.models.User
import io.intercom.android.sdk.Intercom
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import org.koin.dsl.module

class SettingsViewModel(
    private val sessionStorage : AppPrefs,
    private val facebookLoginHelper : FacebookLoginHelper,
    private val mediaProcessor : MediaProcessor,
    private val intercomIntegration : IntercomUserHelper,
    private val metrics : MetricsReporter,
    private val userRepository : UserRepository
) : BaseViewModel() {

    //region livedata fields

    val logoutState = SingleEventLiveData<Boolean>()

    //endregion

    fun logout() {
        // The launch is tied to viewModelScope, so the cleanup belongs to this view model's
        // lifetime.
        viewModelScope.launch { logoutAction() }
    }

    // logs the user out once the account has been deleted
    fun deleteAccount() = request(userRepository.deleteAccount()) { _: User -> logout() }

    suspend fun logoutAction() {
        // The signout event is posted only when a current user id exists, and that id is used as
        // both person and object.
        metrics.currentUserId()?.let { userId ->
            metrics.postEvent(MetricsEventData(AuthAction.signout.name, personId = userId, objectType = ObjectType.person, objectId = userId))
        }
        facebookLoginHelper.loginManager.logOut()
        mediaProcessor.cancelAllProcessing()
        sessionStorage.edit(ClearPreferencesAction)
        Intercom.client()
            .logout()
        val m = module {
            single { }
        }

        GlobalContext.get().unloadModules(listOf(m))

        // This is posted last, so the screen navigates only after every cleanup step has run;
        // postValue permits the call from a background thread.
        logoutState.postValue(true)
    }

}
