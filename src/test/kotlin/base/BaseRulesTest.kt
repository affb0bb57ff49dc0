/*
 * Checks three small building blocks under a plain Application: the click listener that drops
 * clicks inside an interval, the Fragment argument delegates with withArguments, and
 * SingleEventLiveData's one-time delivery. Each test drives the class directly, with real sleeps,
 * a bare Fragment or a hand-made LifecycleOwner that is already resumed.
 */
package base

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.base.DebouncedClickListener
import app.base.SingleEventLiveData
import app.util.argument
import app.util.withArguments
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BaseRulesTest {

    @Test
    fun debouncedClickDropsClicksInsideTheIntervalAndCountsThemAsTheLastClick() {
        var clicks = 0
        // Interval of 1000 ms.
        val listener = DebouncedClickListener(1000L) { clicks++ }
        val view = View(RuntimeEnvironment.getApplication())
        listener.onClick(view)
        listener.onClick(view)
        assertEquals(1, clicks)
        Thread.sleep(600)
        // Still inside the interval of the dropped click, though past the first one's.
        listener.onClick(view)
        Thread.sleep(600)
        listener.onClick(view)
        assertEquals(1, clicks)
        // Trace: the click at 0 ms counts. The clicks at 0, about 600 and about 1200 ms each fall
        // within 1000 ms of the click before them and are dropped. The click at about 2300 ms is
        // 1100 ms past the last one and counts, which gives 2.
        Thread.sleep(1100)
        listener.onClick(view)
        assertEquals(2, clicks)
    }

    class ArgsFragment : Fragment() {
        /**
         * Read from the fragment's arguments on each access; a missing key gives null.
         */
        val title: String? by argument(this, "title")
        val count: Int? by argument(this, "count")
    }

    @Test
    fun argumentDelegatesReadTheCurrentArgumentsAndWithArgumentsKeepsEarlierKeys() {
        val fragment = ArgsFragment()
        assertNull(fragment.title)
        fragment.withArguments { putString("title", "Pancakes") }
        // The second call adds count without dropping title.
        fragment.withArguments { putInt("count", 3) }
        assertEquals("Pancakes", fragment.title)
        assertEquals(3, fragment.count)
        // A new empty bundle makes title null again, so the delegate caches nothing.
        fragment.arguments = Bundle()
        assertNull(fragment.title)
    }

    private class Owner : LifecycleOwner {
        /**
         * Resumed from the start, so each observer is active as soon as it is added.
         */
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override fun getLifecycle(): Lifecycle = registry
    }

    @Test
    fun singleEventLiveDataDeliversEachValueOnceAndDoesNotReplayToLateObservers() {
        val events = SingleEventLiveData<String>()
        val first = mutableListOf<String>()
        val late = mutableListOf<String>()
        events.observe(Owner()) { first.add(it) }
        events.value = "saved"
        // Runs pending main-looper work, so delivery has happened before the late observer is
        // added.
        shadowOf(Looper.getMainLooper()).idle()
        // Added after "saved" was consumed, so it must not receive it.
        events.observe(Owner()) { late.add(it) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("saved"), first)
        assertEquals(emptyList<String>(), late)
        events.value = "published"
        // Two observers, one value: only one of them consumes it.
        assertEquals(2, first.size + late.size)
    }
}
