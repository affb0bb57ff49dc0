/*
 * Handles a row tap by clearing every flag and then setting the tapped type to the opposite of its
 * state at bind time. Tapping a row that is already selected therefore leaves no row selected.
 */
package app.feature.transition

import android.view.View
import app.feature.transition.TransitionAdapter.TransitionViewHolder
import app.preview.model.TransitionType

class TransitionClickListener(
  private val holder: TransitionViewHolder,
  private val selected: Boolean,
  private val transitionType: TransitionType,
  private val position: Int
) : View.OnClickListener {

  override fun onClick(view: View) {
    val adapter = holder.adapter
    for (index in adapter.selectedFlags.indices) {
      adapter.selectedFlags[index] = false
    }
    adapter.selectedFlags[adapter.transitions.indexOf(transitionType)] = !selected
    // The callback runs on every tap, including a tap that deselects.
    adapter.onTransitionSelected(adapter.transitions[position])
    adapter.notifyDataSetChanged()
  }
}
