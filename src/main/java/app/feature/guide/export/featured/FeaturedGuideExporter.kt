/*
 * Builds a shareable PNG of a published guide by drawing it into off-screen views.
 * generateImageToShare fetches the guide summary and the L1 tags, picks the guide's first known
 * tag, and fetches up to two other top guides for that tag. createImageFile downloads the cover
 * bitmaps on the IO dispatcher and fills the layout on the main thread. It then captures each view
 * into the next one's image, scales the outermost view and writes it to a file. Failures in
 * fetching or writing are reported to Crashlytics and produce a null Uri rather than an exception.
 */
package app.feature.guide.export.featured

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.DisplayMetrics
import android.util.Size
import app.discover.data.DiscoverRepository
import app.files.FileManager
import app.glide.ImageLoader
import app.guide.dto.PublishedGuide
import app.guide.model2.ComposedTagFilterQuery
import app.guide.model2.GuideGridItem
import app.guide.model2.ImageSize
import app.guide.model2.LightweightL1Tag
import app.guide.model2.ShareableFeaturedGuide
import app.guide.model2.ShareableGridGuide
import app.guide.model2.TagFilterQuery
import app.guide.model2.url
import app.guide.profile.api.GuideRepository
import app.linkinput.FeaturedGuideLayout
import app.linkinput.ShareableFeaturedGuideView
import app.linkinput.ShareableGuideCardView
import app.linkinput.TabScrollOnLayoutListener
import app.prefs.AppPrefs
import app.tags.repository.TagsRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valrivel.android.R
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Holds no mutable state of its own, so its suspend methods can be called independently; each
 * export builds fresh views.
 */
class FeaturedGuideExporter(
    private val context: Context,
    private val publishedGuideRepository: GuideRepository,
    private val tagsRepository: TagsRepository,
    private val discoverRepository: DiscoverRepository,
    val fileManager: FileManager,
    private val sessionStorage: AppPrefs,
    private val imageLoader: ImageLoader,
) {
    /**
     * OnlyForeground stops after the featured-guide view, while Full wraps that capture in a card
     * view as well.
     */
    enum class ShareMode {
        OnlyForeground, Full
    }

    /**
     * Only created to be recorded in Crashlytics; none of the methods shown here throw it.
     */
    class ExportException(message: String, cause: Throwable?) : Throwable(message, cause)

    /**
     * Returns an empty list when the guide has no known tag or the query has no data.
     */
    suspend fun fetchTopGuidesForTag(tag: LightweightL1Tag?, excludeGuideId: String): List<GuideGridItem> {
        if (tag == null) return emptyList()

        val filterQuery = ComposedTagFilterQuery(TagFilterQuery("tag-top", tag.value, 0, 3, null), null)
        return discoverRepository.fetchGuidesForQuery(filterQuery, true, false)
            .takeIf { it.hasData }?.let {
                // Dropping the guide being shared and keeping two entries matches the two grid
                // slots, firstGuide and secondGuide, that createImageFile fills.
                it.data!!.guides.filter { grid -> grid.guide.id != excludeGuideId }.take(2)
            } ?: emptyList()
    }

    suspend fun generateImageToShare(guideId: String, shareMode: ShareMode): Uri? {
        val guideFetch = publishedGuideRepository.fetchGuideSummary(guideId, false)
        val tagsFetch = tagsRepository.getLightweightL1Tags()

        // Either failed fetch aborts the export; the recorded cause is the guide error if present,
        // otherwise the tags error.
        if (!guideFetch.hasData || !tagsFetch.hasData) {
            ExportException(
                "Unable to download the guide to share",
                guideFetch.error ?: tagsFetch.error
            ).let {
                FirebaseCrashlytics.getInstance().recordException(it)
                return null
            }
        }

        // toMutableSet keeps insertion order and drops duplicates, so home filter names come
        // first, followed by tag names not already listed.
        val tabs = discoverRepository.getHomeScreenFilterNames().data.orEmpty().toMutableSet()
        tabs += tagsFetch.data!!.map { it.name }
        val guide = guideFetch.data!!
        val tags = tagsFetch.data!!

        // First tag of the guide that matches a known L1 tag
        val lightweightTag = guide.tags?.firstNotNullOfOrNull { tags.find { t -> t.value == it } }
        val topGuides = fetchTopGuidesForTag(lightweightTag, guide.guideId)
        return createImageFile(guide, tabs.toList(), lightweightTag?.name, topGuides, shareMode)
    }

    suspend fun createImageFile(
        guide: PublishedGuide,
        tabs: List<String>,
        tabsSelected: String?,
        topGuides: List<GuideGridItem>,
        shareMode: ShareMode
    ): Uri? {
        val layout = FeaturedGuideLayout(context)

        val displayMetrics: DisplayMetrics = context.resources.displayMetrics
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels

        // Target width of the exported image; the views themselves are laid out at the screen size
        // and scaled down to this width afterwards.
        val newWidth = context.resources.getInteger(R.integer.shareable_featured_guide_image_width)

        val guideView = ShareableFeaturedGuide(
            guide.subtitle,
            guide.covers?.stillMedia?.let { coverUrlFor(it, ImageSize.ThumbnailGuideCover) },
            guide.user ?: sessionStorage.getUser()!!
        )
        val guides = topGuides.map {
            ShareableGridGuide(
                it.guide.views, it.coverThumbnail.url()
            )
        }

        // Images are keyed by their URL
        val bitmaps = withContext(Dispatchers.IO) {
            val loaded = HashMap<String, Bitmap>()
            val size = Size(width, width)
            downloadBitmapSafe(guideView.coverMediaUrl, size) { url, bitmap -> loaded[url] = bitmap }
            guides.forEach { gridGuide ->
                downloadBitmapSafe(gridGuide.coverMediaUrl, size) { url, bitmap -> loaded[url] = bitmap }
            }
            loaded
        }

        // Views are filled on the main thread
        withContext(Dispatchers.Main) {
            layout.binding.tabs.apply {
                removeAllTabs()
                tabs.forEachIndexed { index, tabName ->
                    val tab = newTab()
                    tab.tag = tabName
                    tab.text = tabName

                    // The first tab added is selected so the strip always has a selection. For
                    // tabs [A, B, C] with B wanted, A is selected on add and then B is selected by
                    // select().
                    addTab(tab, tabCount == 0)
                    if (tabName == tabsSelected) {
                        // The listener gets the index of the wanted tab so the strip can scroll to
                        // it once it has been laid out.
                        addOnLayoutChangeListener(TabScrollOnLayoutListener(index, this, tabs, tabsSelected))
                        tab.select()
                    }
                }
            }
            layout.bind(guideView, bitmaps)
            guides.firstOrNull()?.let { layout.binding.firstGuide.bind(it, bitmaps) }
            guides.getOrNull(1)?.let { layout.binding.secondGuide.bind(it, bitmaps) }
        }

        // Each view is laid out at the screen size before it is captured, because these views are
        // never attached to a window.
        layoutView(layout, width, height)

        val shareableFeaturedGuide = ShareableFeaturedGuideView(context)
        shareableFeaturedGuide.binding.avatar.also {
            // The rendered layout becomes the avatar image of the foreground view, so the views
            // nest as captured bitmaps rather than as child views.
            val guideBitmap = captureBitmap(layout)
            it.setImageBitmap(guideBitmap)
        }
        layoutView(shareableFeaturedGuide, width, height)

        // Applies one scale factor to both modes. For example, a newWidth of 1080 on a
        // 1440-pixel-wide screen gives 0.75.
        val scale = newWidth / width.toFloat()
        val bitmap = when (shareMode) {
            ShareMode.OnlyForeground -> {
                scaleBitmap(shareableFeaturedGuide, scale)
            }

            ShareMode.Full -> {
                val fullView = ShareableGuideCardView(context)
                fullView.binding.image.also {
                    val guideBitmap = captureBitmap(shareableFeaturedGuide)
                    it.setImageBitmap(guideBitmap)
                }
                layoutView(fullView, width, height)
                scaleBitmap(fullView, scale)
            }
        }


        // File creation, compression and closing share one runCatching, so a failure at any of
        // these steps is recorded and yields null.
        return runCatching {
            val cachePath = fileManager.createFile(false, "share", extension = "png")
            val fOut = FileOutputStream(cachePath)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)
            fOut.close()
            Uri.fromFile(cachePath)
        }.getOrElse {
            ExportException("Exporting file to file failed", it)
                .let { e -> FirebaseCrashlytics.getInstance().recordException(e) }
            return null
        }
    }

    /**
     * Missing URLs, URLs that fail normalization and a null callback all return without loading.
     * Load errors are only logged, so one broken cover leaves its image out of the map instead of
     * aborting the export.
     */
    suspend fun downloadBitmapSafe(url: String?, size: Size, onLoaded: ((String, Bitmap) -> Unit)?) {
        if (url == null) return
        val normalizedUrl = normalizeUrl(url) ?: return
        if (onLoaded == null) return

        runCatching {
            val bitmap = imageLoader.loadBitmap(context, normalizedUrl, size)
            // The callback gets the normalized URL, so the bitmap map is keyed by that form.
            onLoaded(normalizedUrl, bitmap)
        }.onFailure {
            Timber.e(it, "Error loading shareable image for URL $normalizedUrl")
        }
    }
}
