/*
 * Shows a React Native screen inside a fragment. Each new view is a ReactRootView that starts the
 * JS app named by the screen, with its props, on the injected instance manager. The app is
 * unmounted when the view goes.
 */
package app.core.react

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.core.screens.ReactScreen
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import org.koin.android.ext.android.inject

/** Hosts a React Native screen in a fragment, with its props, as ValrivelReactActivity does for a whole activity. */
class ReactScreenFragment : Fragment() {

    private val reactInstanceManager: ReactInstanceManager by inject()
    private var reactRootView: ReactRootView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ReactRootView(requireContext()).also {
            // The arguments come only from newInstance. A fragment built any other way has none,
            // and requireArguments throws.
            it.startReactApplication(reactInstanceManager, requireArguments().getString(ARG_SCREEN_NAME), requireArguments().getBundle(ARG_PROPS))
            reactRootView = it
        }

    override fun onDestroyView() {
        // Unmounts the JS app before the view is destroyed, and drops the root view so that it
        // isn't held after that.
        reactRootView?.unmountReactApplication()
        reactRootView = null
        super.onDestroyView()
    }

    companion object {
        private const val ARG_SCREEN_NAME = "SCREEN_NAME"
        private const val ARG_PROPS = "PROPS"

        /**
         * For MUSIC_PICKER_SCREEN the registered name is "MusicPicker".
         */
        fun newInstance(screen: ReactScreen, props: Bundle): Fragment =
            ReactScreenFragment().apply { arguments = bundleOf(ARG_SCREEN_NAME to screen.value, ARG_PROPS to props) }
    }
}
