/*
 * Given the updated user, stores it in AppPrefs and pushes its attributes to the Intercom client;
 * a null user is skipped and any other type throws.
 */
package feature.editprofile.ui

import com.valrivel.data.models.User
import io.intercom.android.sdk.Intercom

class UserUpdatedHandler(private val viewModel: EditProfileViewModel) : Function1<Any?, Unit> {
    override fun invoke(ignored: Any?) {
        (ignored as User?)?.let {
            viewModel.sessionStorage.saveUser(it)
            //update contact info in intercom
            Intercom.client().updateUser(viewModel.intercomIntegration.buildUserAttributes(it))
        }
    }
}
