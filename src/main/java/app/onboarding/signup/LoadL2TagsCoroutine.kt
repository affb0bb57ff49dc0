/*
 * Fetches all tags and keeps those whose value is among the form's followed categories, then posts
 * their subtags as one flat list, with progress states posted around the call.
 */
package app.onboarding.signup

import app.guide.model2.ProgressState

/**
 * Loads tags from repository and collects the subtags of the followed categories
 */
class LoadL2TagsCoroutine(private val viewModel: SignupFieldsViewModel) {
  suspend operator fun invoke() {
    viewModel.stateLiveData.postValue(ProgressState.NonBlocking())
    viewModel.tagsRepository.getTags(emptyList()).apply {
      onData { tags ->
        val followedCategories = viewModel.form.followingCategories.toSet()
        viewModel.followedTagList.postValue(
          tags.orEmpty().filter { followedCategories.contains(it.tagValue) }.mapNotNull { it.subtags }.flatMap { it }
        )
      }
      onError(viewModel::postError)
    }
    // Idle is posted after either the data or the error branch has run.
    viewModel.stateLiveData.postValue(ProgressState.Idle)
  }
}
