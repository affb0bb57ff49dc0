package home

import android.app.Application
import android.content.Intent
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valrivel.android.R
import com.valrivel.feature.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeActivityTest {

    private fun selectedTab(intent: Intent): Int {
        val activity = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        return activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.selectedItemId
    }

    @Test
    fun opensOnDiscoverAndOnTheTabTheLinkNames() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals(R.id.discover, selectedTab(HomeActivity.createIntent(context)))
        // The deep link router's /notifications route.
        assertEquals(R.id.notifications,
            selectedTab(HomeActivity.createIntent(context).putExtra("data1", R.id.notifications)))
        // An id that is no tab falls back to discover.
        assertEquals(R.id.discover,
            selectedTab(HomeActivity.createIntent(context).putExtra("data1", R.id.fragmentContainer)))
    }
}
