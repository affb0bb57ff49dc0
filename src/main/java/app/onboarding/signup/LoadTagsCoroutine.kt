package app.onboarding.signup

import app.guide.model2.ProgressState

/**
 * Loads tags from repository into the tag list
 */
class LoadTagsCoroutine(private val viewModel: SignupFieldsViewModel) {
  suspend operator fun invoke() {
    viewModel.stateLiveData.j(ProgressState.NonBlocking())
    viewModel.tagsRepository.fetchTags().apply {
      onData(viewModel.tagList::j)
      onError(viewModel::postError)
    }
    // Idle is posted after either outcome, so the progress indicator clears.
    viewModel.stateLiveData.j(ProgressState.Idle)
  }
}
