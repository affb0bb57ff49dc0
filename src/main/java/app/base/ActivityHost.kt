package app.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.analytics.screen.screens.ScreenEvent
import com.valrivel.android.R

/**
 * The activity that hosts the app's screens: it sets the layout from getLayoutRes, lets a
 * subclass start its screen in initScreen, routes errors through handleError and shows fragments.
 */
abstract class ActivityHost : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutRes())
        initScreen()
    }

    /** Called once the layout is set; screens send their screen event here. */
    open fun initScreen() {}

    open fun handleError(e: Throwable) {
        showError(e)
    }

    fun trackScreen(event: ScreenEvent) {
        postEvent(event)
    }

    /**
     * Replaces the fragment in contentId; the tag, or else backStackName, names the fragment and
     * its back stack entry.
     */
    fun showFragment(
        fragment: Fragment,
        contentId: Int = R.id.fragmentContainer,
        tag: String? = null,
        addToBackStack: Boolean = false,
        backStackName: String? = null,
        animation: FragmentAnimation? = null
    ) {
        showFragmentWithOptions(
            fragment,
            backStack = addToBackStack,
            animate = animation,
            id = contentId,
            stackName = tag ?: backStackName
        )
    }
}

/** The fragment enter, exit, pop-enter and pop-exit animations (0: none). */
open class FragmentAnimation(val enter: Int, val exit: Int, val popEnter: Int, val popExit: Int)
