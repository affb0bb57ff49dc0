package app.base

import androidx.fragment.app.Fragment

/** How a fragment shown over the current one enters: Default replaces it in place. */
enum class OverlayStyle {
    Default
}

/**
 * Shows fragment in the activity's fragment container; singleInstance names it (tag and back
 * stack entry), so a later lookup or pop finds it by that name.
 */
fun BaseActivity.showFragmentWithOptions(
    fragment: Fragment,
    addToBackStack: Boolean,
    style: OverlayStyle = OverlayStyle.Default,
    singleInstance: String? = null
) = showFragmentWithOptions(fragment, backStack = addToBackStack, stackName = singleInstance)
