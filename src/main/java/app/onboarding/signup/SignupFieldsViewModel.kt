package app.onboarding.signup

import android.content.ContentResolver
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.signup.SignUpTracker
import app.analytics3.AnalyticsTracker
import app.base.BaseViewModel
import app.base.SingleEventLiveData
import app.network.graphql.MediaUploadManager
import app.prefs.AppPrefs
import app.prefs.Data
import app.progress.IntercomUserHelper
import app.repository.onboarding.OnboardingRepository
import app.selredex.entity.TagEntity
import app.tags.repository.TagsRepository
import app.user.repository.UserRepository
import kotlinx.coroutines.launch

/**
 * Shared by SignupFieldsActivity and its step fragments: the form, the current step and what the
 * continue button shows.
 */
class SignupFieldsViewModel(
  val onboardingRepository: OnboardingRepository,
  val tagsRepository: TagsRepository,
  val userRepository: UserRepository,
  val sessionStorage: AppPrefs,
  val intercomIntegration: IntercomUserHelper,
  val eventTracker: AnalyticsTracker,
  val mediaUploadManager: MediaUploadManager,
  val tracker: SignUpTracker
) : BaseViewModel() {

  val form = SignupForm()
  var step = SignupStep.Interests

  val titleResId = MutableLiveData<Int>()
  val buttonEnabled = MutableLiveData<Boolean>()
  val buttonTextResId = MutableLiveData<Int>()
  val nextStepEvent = SingleEventLiveData<Unit>()
  val errorEvent = SingleEventLiveData<Throwable>()
  /** The sign-up method picked on the Method step, handled by the activity. */
  val activityEvent = SingleEventLiveData<SignupForm.Method>()
  val pictureUploadEvent = MutableLiveData<Data<String>>()
  val tagList = MutableLiveData<List<TagEntity>>()
  val followedTagList = MutableLiveData<List<TagEntity>>()

  /** The text of the field validation dialog for the step on screen. */
  var pendingErrorRes: Int? = null

  fun goToNextStep() {
    val (next, last) = step.next(form)
    if (last) return
    step = next
    nextStepEvent.value = Unit
  }

  fun disableButton() {
    buttonEnabled.value = false
  }

  /**
   * Copies a third-party profile picture to our storage; the original URL is kept when the copy
   * fails.
   */
  fun uploadIntegrationPicture(pictureUrl: String?, contentResolver: ContentResolver) {
    viewModelScope.launch {
      val uri = pictureUrl?.let { Uri.parse(it) }
      form.photoUrl = mediaUploadManager.uploadAvatar(uri, uri?.let { contentResolver.getType(it) }, true) ?: pictureUrl
      pictureUploadEvent.value = Data(form.photoUrl ?: "")
    }
  }
}
