/*
 * Posts a non-blocking progress state and fetches every tag, sending the result to tagList or the
 * error to postError, then posts Idle.
 */
package app.onboarding.signup

import app.guide.model2.ProgressState

/**
 * Loads tags from repository into the tag list
 */
class LoadTagsCoroutine(private val viewModel: SignupFieldsViewModel) {
  suspend operator fun invoke() {
    viewModel.stateLiveData.postValue(ProgressState.NonBlocking())
    viewModel.tagsRepository.getTags(emptyList()).apply {
      onData(viewModel.tagList::postValue)
      onError(viewModel::postError)
    }
    viewModel.stateLiveData.postValue(ProgressState.Idle)
  }
}
