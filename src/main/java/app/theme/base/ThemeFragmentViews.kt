package app.theme.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.ui.binding.DualRecyclerBinding

/** The theme screens' own binding, under the name they read it by. */
@Suppress("UNCHECKED_CAST")
val <VB : ViewBinding> BaseFragment<*, VB>.vb: VB get() = viewBinding as VB

/** fragment_transition_selector's list. */
val DualRecyclerBinding.animationRecycler get() = list

/** Inflates into the theme screens' shell (baseBinding.root, a FrameLayout). */
fun LayoutInflater.inflate(resource: Int, root: View, attachToRoot: Boolean): View = inflate(resource, root as ViewGroup, attachToRoot)
