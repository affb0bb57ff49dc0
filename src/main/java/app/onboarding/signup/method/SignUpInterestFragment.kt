/*
 * Shows the interests step as a two-column grid of categories. The selection is restored from the
 * form, drives the continue button, and is written back to the form in setupViews.
 */
package app.onboarding.signup.method

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.glide.ImageLoader
import app.onboarding.signup.BaseSignupFragment
import com.valrivel.android.R
import kotlinx.android.synthetic.main.fragment_sign_up_interest.*
import onboarding.signup.field.category.CategoryListAdapter
import org.koin.android.ext.android.inject

/**
 * The first step: the categories to follow, at least one.
 */
class SignUpInterestFragment : BaseSignupFragment() {

  private val imageLoader: ImageLoader by inject()
  private var adapter: CategoryListAdapter? = null

  override fun getLayoutId() = R.layout.fragment_sign_up_interest

  override fun getTitleResId() = R.string.sign_up_interests_title

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The adapter calls this lambda with true or false as the selection changes, which enables or
    // disables continue.
    val categoryAdapter = CategoryListAdapter(imageLoader) { viewModel.buttonEnabled.value = it }
    // toMutableList gives the adapter its own copy, so selecting categories does not change the
    // form until setupViews runs.
    categoryAdapter.selectedNames = viewModel.form.followingCategories.toMutableList()
    adapter = categoryAdapter
    categoryList.layoutManager = GridLayoutManager(requireContext(), 2)
    categoryList.adapter = categoryAdapter
    // Sets the button for the restored selection, because the callback fires only on later
    // changes. An empty form leaves the button disabled.
    viewModel.buttonEnabled.value = categoryAdapter.selectedNames.isNotEmpty()
    viewModel.buttonTextResId.value = R.string.continue_button
    viewModel.tagList.observe(viewLifecycleOwner) { categoryAdapter.submitList(it) }
  }

  override fun setupViews() {
    // Before the view is created the adapter is null, and the form keeps its earlier categories.
    adapter?.let { viewModel.form.followingCategories = it.selectedNames.toList() }
  }
}
