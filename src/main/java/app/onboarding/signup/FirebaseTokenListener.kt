/*
 * Takes the result of a Firebase instance-ID request and registers its token through the activity
 * view model's user repository in GlobalScope; a failed task is only logged.
 */
package app.onboarding.signup

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.InstanceIdResult
import com.valrivel.feature.onboarding.signup.SignupFieldsActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

class FirebaseTokenListener(private val activity: SignupFieldsActivity) : OnCompleteListener<InstanceIdResult> {
  override fun onComplete(task: Task<InstanceIdResult>) {
    if (!task.isSuccessful) {
      Timber.e(task.exception, "Failed to get firebase token")
      return
    }
    // A successful task whose result or token is null ends here without registering anything.
    val token = task.result?.token ?: return
    activity.viewModel.apply { GlobalScope.launch { userRepository.registerPushToken(token) } }
  }
}
