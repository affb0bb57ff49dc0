/*
 * Hosts the transition list inside a parent fragment that must implement ThemeCallback. onAttach
 * captures that parent, and onViewCreated wires the view model's two observers and builds the
 * adapter. Every row selection is passed on to the parent's onTypeChanged.
 */
package app.feature.transition

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.theme.base.BaseFragment
import app.theme.base.ThemeCallback
import app.theme.base.inflate
import app.theme.base.vb
import app.theme.base.animationRecycler
import app.ui.binding.DualRecyclerBinding
import com.valrivel.android.R

class TransitionSelectorFragment : BaseFragment<TransitionSelectorViewModel, DualRecyclerBinding>(
    TransitionSelectorViewModel::class
) {

  private lateinit var themeCallback: ThemeCallback
  lateinit var animationAdapter: TransitionAdapter

  override fun createBinding(): DualRecyclerBinding {
    // The inflated root must be a RecyclerView, and it fills both slots of the binding.
    return layoutInflater.inflate(R.layout.fragment_transition_selector, baseBinding.root, false)
        .let { it as RecyclerView }
        .let {
          DualRecyclerBinding(
              it,
              it
          )
        }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    try {
      // A null parent fails with a NullPointerException, which the catch does not handle. A parent
      // of another type is rethrown with a message naming ThemeCallback.
      themeCallback = parentFragment as ThemeCallback?
          ?: throw NullPointerException("null cannot be cast to non-null type com.valrivel.feature.guide.style.ThemeCallback")
    } catch (exception: ClassCastException) {
      throw ClassCastException("parent must implement " + ThemeCallback::class.java.name)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Observers are tied to the fragment's view lifecycle, so they first run once started, after
    // animationAdapter is assigned below.
    viewModel.animationEnabled.observe(viewLifecycleOwner, AnimationToggleObserver(this))
    viewModel.selectedTransitionKey.observe(viewLifecycleOwner, TransitionSelectionObserver(this))
    // Row selections go straight to the parent, and the view model is not updated here.
    animationAdapter = TransitionAdapter {
      themeCallback.onTypeChanged(it)
    }
    vb.animationRecycler.layoutManager = LinearLayoutManager(context)
    vb.animationRecycler.adapter = animationAdapter
  }
}
