/*
 * Shows the optional tags step. The tags arrive as checkable chips, and their checked values
 * collect in a set seeded from the form. setupViews stores the set back in the form. Continue is
 * enabled from the start because choosing tags is optional.
 */
package app.onboarding.signup.method

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import app.onboarding.signup.BaseSignupFragment
import app.onboarding.signup.LoadL2TagsCoroutine
import com.google.android.material.chip.Chip
import com.valrivel.android.R
import kotlinx.android.synthetic.main.fragment_sign_up_tags.*
import kotlinx.coroutines.launch

/**
 * The tags under the followed categories; picking them is optional.
 */
class SignUpTagsFragment : BaseSignupFragment() {

  /**
   * Holds tag values, not display names. A set, so checking the same tag twice adds no duplicate.
   */
  private val selected = mutableSetOf<String>()

  override fun getLayoutId() = R.layout.fragment_sign_up_tags

  override fun getTitleResId() = R.string.sign_up_tags_title

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    selected.addAll(viewModel.form.followingTags)
    viewModel.buttonEnabled.value = true
    viewModel.buttonTextResId.value = R.string.continue_button
    viewModel.followedTagList.observe(viewLifecycleOwner) { tags ->
      tagGroup.removeAllViews()
      // Each new list removes and rebuilds every chip, so the check states come back from the set
      // rather than from the old chips.
      for (tag in tags) {
        tagGroup.addView(Chip(requireContext()).apply {
          text = tag.name
          isCheckable = true
          // A value picked earlier shows as checked again when the list reloads.
          isChecked = tag.tagValue in selected
          setOnCheckedChangeListener { _, checked ->
            if (checked) selected.add(tag.tagValue) else selected.remove(tag.tagValue)
          }
        })
      }
    }
    viewModel.viewModelScope.launch { LoadL2TagsCoroutine(viewModel)() }
  }

  override fun setupViews() {
    // mutableSetOf keeps insertion order, so the values seeded from the form come first and newly
    // checked tags follow. For example, form [a] plus a newly checked b gives [a, b].
    viewModel.form.followingTags = selected.toList()
  }
}
