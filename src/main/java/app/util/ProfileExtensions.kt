package app.util

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.guide.dto.MediaEntity
import app.guide.dto.PublishedGuide
import app.guide.model2.GuideGridItem
import app.guide.model2.ImageUri
import app.guide.model2.ImageSize
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.valrivel.data.models.SkinnyGuide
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

/** The address of media's image at size; null when media has none. */
fun imageUrlFor(media: MediaEntity, size: ImageSize): String? = ViewUtils.urlForSize(media, size)

fun MediaEntity.toUrl(size: ImageSize): String? = ViewUtils.urlForSize(this, size)

fun <T> observeEvent(owner: LifecycleOwner, liveData: LiveData<T>, action: (T) -> Unit) = owner.observe(liveData, action)

/** Clicks within a second of the last one are dropped. */
fun View.setOnThrottledClick(listener: (View) -> Unit) = setDebouncedClickListener(action = listener)

/** The guide as JSON, the form the preview screen takes it in as its extra data. */
fun Gson.guideMetadataToValrivelType(guide: SkinnyGuide): String = toJson(guide)

/** The guide as a grid tile: its author's avatar and its still cover, each Empty when missing. */
fun PublishedGuide.toGridItem(): GuideGridItem {
    val author = user?.toSkinnyUser()
    return GuideGridItem(
        toSkinnyGuide(author),
        ImageUri.fromS3Key(author?.photoUrl),
        covers?.stillMedia?.resolveSource() ?: ImageUri.Empty
    )
}

/** The stats formats' settings (UTC), as the analytics repository sets them up. */
fun ViewUtils.configureFormat(format: SimpleDateFormat): SimpleDateFormat = format.applyDefaults()

fun MediaEntity.getUrlForSize(size: ImageSize): String? = ViewUtils.urlForSize(this, size)
