package app.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.google.android.material.tabs.TabLayout
import java.text.SimpleDateFormat
import java.util.TimeZone

// Helpers of the profile and analytics screens.

// The stats dates are UTC days, so parsing and the chart labels made from them both use UTC.
fun SimpleDateFormat.applyDefaults(): SimpleDateFormat = apply { timeZone = TimeZone.getTimeZone("UTC") }

fun SimpleDateFormat.configureFormat(): SimpleDateFormat = applyDefaults()

/** The latest values of both, once each has one; emits again whenever either changes. */
fun <A, B> LiveData<A>.combineWith(other: LiveData<B>): LiveData<Pair<A, B>> = MediatorLiveData<Pair<A, B>>().apply {
    fun update() {
        val a = this@combineWith.value
        val b = other.value
        if (a != null && b != null) value = a to b
    }
    addSource(this@combineWith) { update() }
    addSource(other) { update() }
}

fun TabLayout.registerOnSelectedListener(
    onSelected: (TabLayout.Tab?) -> Unit,
    onReselected: (TabLayout.Tab?) -> Unit = {}
) = addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) = onSelected(tab)
    override fun onTabUnselected(tab: TabLayout.Tab?) {}
    override fun onTabReselected(tab: TabLayout.Tab?) = onReselected(tab)
})

fun TabLayout.addTabListener(onSelected: (TabLayout.Tab?) -> Unit) = registerOnSelectedListener(onSelected)
