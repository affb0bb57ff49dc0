/*
 * Watches a pair of results, the username check and the picture upload. Either the first error or
 * success on both removes the observer, so it acts at most once.
 */
package app.onboarding.signup

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.prefs.Data
import com.valrivel.feature.onboarding.signup.SignupFieldsActivity

/**
 * Waits for both the available username and the picture upload, then stores the username and
 * calls onComplete once.
 */
class ValidationObserver(
  val viewModel: SignupFieldsViewModel,
  private val data: LiveData<Pair<Data<String>?, Data<String>?>>,
  private val activity: SignupFieldsActivity,
  private val onComplete: () -> Unit
) : Observer<Pair<Data<String>?, Data<String>?>> {

  override fun onChanged(value: Pair<Data<String>?, Data<String>?>) {
    val (username, picture) = value
    val error = username?.error ?: picture?.error
    // When both results carry an error, the username's error is the one reported.
    if (error != null) {
      data.removeObserver(this)
      viewModel.postError(error)
      return
    }
    // Keeps waiting while either result is null or has no data yet.
    if (username?.hasData == true && picture?.hasData == true) {
      data.removeObserver(this)
      username.onData(UpdateFormFieldAction(this))
      onComplete()
    }
  }
}
