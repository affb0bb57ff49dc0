package view

import android.content.Intent
import androidx.viewpager2.widget.ViewPager2
import app.guide.formats.PinFormat
import com.google.android.material.tabs.TabLayout
import com.valrivel.android.R
import com.valrivel.feature.guide.export.ExportValrivelActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import support.AppRun

/** J21: the export screen lists every export format as a tab and page. */
@RunWith(RobolectricTestRunner::class)
class ExportScreenTest {
    @After
    fun tearDown() = AppRun.reset()

    @Test
    fun everyFormatIsListed() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ExportValrivelActivity::class.java)
            .putExtra("guideId", 1L).putExtra("publishedGuideId", "7").putExtra("shortCode", "abc").putExtra("title", "Pancakes")
        val activity = Robolectric.buildActivity(ExportValrivelActivity::class.java, intent).setup().get()

        assertEquals(PinFormat.values().toList(), activity.pagerAdapter.formats.map { it.formatType })
        assertEquals(PinFormat.values().size, activity.findViewById<TabLayout>(R.id.tabLayout).tabCount)
        assertEquals(PinFormat.values().size, activity.findViewById<ViewPager2>(R.id.viewPager).adapter!!.itemCount)
    }
}
