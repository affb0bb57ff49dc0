/*
 * Shows every transition type except ColorFade as a selectable row and records which row is
 * selected in selectedFlags. Binding draws each row from its flag and installs a
 * TransitionClickListener. That listener changes the flags through the holder's adapter reference
 * and redraws the whole list.
 */
package app.feature.transition

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.preview.model.TransitionType
import com.valrivel.android.R

class TransitionAdapter(
  val onTransitionSelected: (TransitionType) -> Unit
) : RecyclerView.Adapter<TransitionAdapter.TransitionViewHolder>() {

  /**
   * The order follows TransitionType.values(), so a position maps to the same type on every bind.
   */
  val transitions = TransitionType.values().toList() - TransitionType.ColorFade
  /**
   * There is one flag per entry of transitions, at the same index. The click listener and the
   * selection observer change these flags from outside the adapter.
   */
  val selectedFlags = MutableList(transitions.size) { false }

  override fun getItemCount(): Int {
    return transitions.size
  }

  override fun onBindViewHolder(holder: TransitionViewHolder, position: Int) {
    val transitionType = transitions[position]
    // The types are distinct, so this index equals position.
    val selected = selectedFlags[transitions.indexOf(transitionType)]
    val context = holder.itemView.context
    // Both branches set the frame and the text color, because a recycled holder may still show the
    // other state.
    if (selected) {
      holder.itemView.findViewById<FrameLayout>(R.id.selectedFrame).visibility = View.VISIBLE
      holder.itemView.findViewById<TextView>(R.id.name).setTextColor(context.getColor(R.color.dodger_blue))
    } else {
      holder.itemView.findViewById<FrameLayout>(R.id.selectedFrame).visibility = View.GONE
      holder.itemView.findViewById<TextView>(R.id.name).setTextColor(context.getColor(R.color.creatorLightGray))
    }
    holder.itemView.findViewById<TextView>(R.id.name).text = holder.itemView.context.getString(transitionType.displayNameRes)
    holder.itemView.findViewById<ImageView>(R.id.image).setImageResource(transitionType.resourceId)
    TransitionClickListener(
        holder,
        selected,
        transitionType,
        position
    ).also {
      holder.itemView.setOnClickListener(it)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransitionViewHolder {
    return TransitionViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_transition_selector, parent, false)
    )
  }

  inner class TransitionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    // The adapter that owns this holder, for listeners created outside of it.
    val adapter: TransitionAdapter
      get() = this@TransitionAdapter
  }
}
