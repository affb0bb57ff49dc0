package profile

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.ralverex.RalveRexFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valrivel.android.R
import com.valrivel.feature.deeplink.DeepLinkRouterActivity
import com.valrivel.feature.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.AppRun.waitFor

/** The way a signed-in user goes from the start: the launcher opens Home, whose "my guides" tab (RalveRexFragment) has the avatar, analytics, settings and products. */
object FromHome {
    /** The launcher's Home for the stored user, on its "my guides" tab once the user's name shows there. */
    fun myGuides(): RalveRexFragment {
        val home = support.AppRun.startHome()
        home.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.myJumpropes
        shadowOf(Looper.getMainLooper()).idle()
        val tab = home.supportFragmentManager.findFragmentByTag("myJumpropes") as RalveRexFragment
        assertTrue(waitFor { tab.view?.findViewById<View>(R.id.analyticsButton)?.hasOnClickListeners() == true })
        return tab
    }

    /** Taps [id] on the tab. */
    fun RalveRexFragment.tap(id: Int) = assertTrue(requireView().findViewById<View>(id).performClick())

    /** Picks [id] in the tab's toolbar menu. */
    fun RalveRexFragment.menu(id: Int) = assertTrue(requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0))

    /** The activity the app started last, which must be a [type], created and shown. */
    fun <T : Activity> opened(type: Class<T>): T {
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(type.name, started?.component?.className)
        return Robolectric.buildActivity(type, started).setup().get()
    }
}
