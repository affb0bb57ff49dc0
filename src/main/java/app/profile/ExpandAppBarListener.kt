/*
 * On a click, fires the profile view model's scroll-to-top event and expands the fragment's app
 * bar with animation.
 */
package app.profile

import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.valrivel.android.R

class ExpandAppBarListener(val fragment: ProfileFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        (fragment.viewModel as UserProfileViewModel).scrollToTopEvent.value = Unit
        fragment.requireView().findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(true, true)
    }
}
