/*
 * Base for signup screens that share one SignupFieldsViewModel with their activity; each onStart
 * publishes the subclass's title resource to that model.
 */
package app.onboarding.signup

import app.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

abstract class BaseSignupFragment : BaseFragment() {

  abstract fun getTitleResId(): Int

  val viewModel: SignupFieldsViewModel by sharedViewModel()

  abstract fun setupViews()

  override fun onStart() {
    super.onStart()
    viewModel.titleResId.value = getTitleResId()
  }
}
