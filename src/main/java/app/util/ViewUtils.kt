package app.util

import android.app.Activity
import app.guide.dto.MediaEntity
import app.fragments.HomeGuideItem
import app.guide.model.MediaType
import app.guide.model2.GuideGridItem
import app.guide.model2.ImageSize
import app.guide.model2.ImageUri
import com.valrivel.data.models.SkinnyCard
import com.valrivel.data.models.SkinnyGuide
import com.valrivel.data.models.SkinnyTheme
import com.valrivel.data.models.SkinnyUser
import java.util.Locale
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.opengl.GLES20
import android.opengl.GLUtils
import android.opengl.Matrix
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.otaliastudios.opengl.texture.GlTexture
import kotlin.math.roundToInt
import kotlin.properties.ReadOnlyProperty

/**
 * The helpers the screens call as ViewUtils.x(receiver, ...): each is the extension of the same
 * name (or its plain form) with the receiver first.
 */
object ViewUtils {

    /** The URL of [media]'s image at [size], or "" when it has no source. */
    fun getMediaUrl(media: MediaEntity, size: ImageSize): String = urlForSize(media, size) ?: ""

    fun toGridItem(guide: app.guide.dto.PublishedGuide): app.guide.model2.GuideGridItem = guide.toGridItem()

    fun urlForSize(media: MediaEntity?, size: ImageSize): String? = media?.resolveSource()?.getImageUrl(size)

    /** [text] with its first letter upper-cased in [locale], e.g. "video" -> "Video". */
    fun capitalize(text: String, locale: Locale): String = text.replaceFirstChar { it.titlecase(locale) }

    /** [json] parsed as [type] (see app.util.fromJson); throws on JSON that doesn't match it. */
    fun <T> fromJson(gson: com.google.gson.Gson, json: String, type: java.lang.reflect.Type): T = app.util.fromJson(gson, json, type)

    fun <T> observe(owner: LifecycleOwner, liveData: LiveData<T>, action: (T) -> Unit) = owner.observe(liveData, action)

    fun <T> observeNullable(owner: LifecycleOwner, liveData: LiveData<T>, action: (T?) -> Unit) = owner.observe(liveData, action)

    fun <T> observeValue(owner: LifecycleOwner, liveData: LiveData<T>, action: (T) -> Unit) = owner.observe(liveData, action)

    fun <T> observeResult(owner: LifecycleOwner, liveData: LiveData<T>, action: (T) -> Unit) = owner.observe(liveData, action)

    fun inflate(context: Context, layoutRes: Int): View = app.util.inflate(context, layoutRes)

    fun inflate(parent: ViewGroup, layoutRes: Int, attachToRoot: Boolean = false): View = parent.inflate(layoutRes, attachToRoot)

    fun inflateInto(parent: ViewGroup, layoutRes: Int, attachToRoot: Boolean): View = parent.inflate(layoutRes, attachToRoot)

    fun <T> argument(fragment: Fragment, key: String): ReadOnlyProperty<Any?, T> = app.util.argument(fragment, key)

    fun <T> lazyArgument(init: () -> T): Lazy<T> = lazy(init)

    fun <T> lazyViewModel(init: () -> T): Lazy<T> = lazy(init)

    fun <T> lazyGet(init: () -> T): Lazy<T> = lazy(init)

    fun <T : Fragment> withArguments(fragment: T, writer: Bundle.() -> Unit): T = fragment.withArguments(writer)

    fun <T : Fragment> attachArgs(fragment: T, writer: Bundle.() -> Unit): T = fragment.withArguments(writer)

    fun <T : Fragment> putArguments(fragment: T, writer: Bundle.() -> Unit): T = fragment.withArguments(writer)

    fun <T : Fragment> applyArguments(fragment: T, writer: Bundle.() -> Unit): T = fragment.withArguments(writer)

    fun getCurrentFragment(fragmentManager: FragmentManager): Fragment? = fragmentManager.currentFragment()

    fun onClick(view: View, action: (View) -> Unit) = view.onClick(action)

    fun setClickListener(view: View, action: (View) -> Unit) = view.setClickListener(action)

    fun setOnClick(view: View, clickListener: (View) -> Unit) = view.setClickListener(clickListener)

    fun setDebouncedClick(view: View, action: (View) -> Unit) = view.setDebouncedClickListener(action = action)

    fun setDebouncedClickListener(view: View, action: (View) -> Unit) = view.setDebouncedClickListener(action = action)

    fun setOnDebouncedClickListener(view: View, action: (View) -> Unit) = view.setDebouncedClickListener(action = action)

    fun hideKeyboard(activity: Activity, view: View? = activity.currentFocus) = activity.hideKeyboard(view)

    fun showKeyboard(view: View) = view.showKeyboard()

    fun clearFocus(activity: Activity) = activity.currentFocus?.clearFocus()

    /** Brings the view to full opacity over duration, then hands it to endAction. */
    fun <V : View> animateView(view: V, duration: Long, endAction: (V) -> Unit) =
        view.animate().alpha(1f).setDuration(duration).withEndAction { endAction(view) }.start()

    /** Fades the view towards visibility (VISIBLE: shown, else hidden) over duration, then sets it and calls onEnd. */
    fun animateVisibility(view: View, visibility: Int, duration: Long, onEnd: () -> Unit = {}) =
        view.animate().alpha(if (visibility == View.VISIBLE) 1f else 0f).setDuration(duration)
            .withEndAction { view.visibility = visibility; onEnd() }.start()

    fun <V : View> runDelayed(view: V?, delayMillis: Long = 0L, action: (V) -> Unit) {
        view?.runDelayed(delayMillis, action)
    }

    fun <V : View> postDelayed(view: V, delayMillis: Long = 0L, action: (V) -> Unit) = view.runDelayed(delayMillis, action)

    fun fadeIn(view: View, duration: Long) = view.fadeIn(duration)

    fun fadeOut(view: View, duration: Long) = view.fadeOut(duration)

    fun openUrl(context: Context, url: String?, fixScheme: Boolean = true, onInvalid: (() -> Unit)? = null) =
        context.openUrl(url, fixScheme, onInvalid)

    fun openLink(context: Context, url: String?, fixScheme: Boolean = true) = context.openUrl(url, fixScheme)

    fun openInBrowser(context: Context, url: String?) = context.openUrl(url)

    fun normalizeTag(tag: String?): String = tag.normalizeTag()

    /** Color.parseColor, with a missing leading # added. */
    fun parseColor(color: String): Int = Color.parseColor(if (color.startsWith("#")) color else "#$color")

    /** A color as RGBA floats 0..1, the form GL color uniforms take. */
    fun colorToFloatArray(color: Int): FloatArray =
        floatArrayOf(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, Color.alpha(color) / 255f)

    /** A GL coordinate (-1..1) as a UV coordinate (0..1). */
    fun toUvCoordinate(value: Float): Float = (value + 1f) / 2f

    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    fun roundToInt(value: Float): Int = value.roundToInt()

    fun getColorRes(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    /** Makes the 4x4 matrix the identity. */
    fun setIdentityMatrix(matrix: FloatArray) = Matrix.setIdentityM(matrix, 0)

    fun resetMatrix(matrix: FloatArray) = setIdentityMatrix(matrix)

    /** Uploads the bitmap into a new 2D texture on the given unit, with the given filter and wrap. */
    fun createTexture(bitmap: Bitmap, unit: Int, filter: Int, wrap: Int): GlTexture {
        val texture = GlTexture(unit, GLES20.GL_TEXTURE_2D)
        texture.bind()
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, filter)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, filter)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, wrap)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, wrap)
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
        texture.unbind()
        return texture
    }

    fun subDirectory(dir: java.io.File, name: String?): java.io.File = dir.subDirectory(name)

    /** A product of a published card, with its library product, from the product instance fragment. */
    fun toProductV2Instance(fields: app.fragments.ProductInstanceFields): app.valrivel.model.ProductV2Instance {
        val product = fields.product.fragments.libraryProductFields
        val range = if (fields.textStart != null && fields.textLength != null) app.linkinput.TitleRange(fields.textStart, fields.textLength) else null
        return app.valrivel.model.ProductV2Instance(product.id, fields.description, fields.quantity, fields.unit, range).apply {
            libraryProduct = app.valrivel.model.LibraryProductV2(product.id, product.name, product.link, product.linkText,
                product.imageMedia?.let { app.guide.dto.MediaEntity.fromResponse(it.fragments.mediaFields, app.guide.model.GuideSection.Products) },
                product.includeInShop, false, product.archived)
        }
    }

    /** A card's place from the place instance fragment. */
    fun toLinkedPlace(fields: app.fragments.PlaceInstanceFields) =
        app.guide.model.LinkedPlace(fields.googlePlaceId ?: "", fields.name, fields.id, fields.latitude, fields.longitude)

    fun loadAvatar(imageLoader: app.glide.ImageLoader, url: String?, imageView: android.widget.ImageView) = imageLoader.loadAvatar(url, imageView)

    /** The upload type of the first media: images rendered to a clip are uploaded as video. */
    fun mediaTypeFor(media: List<app.selredex.entity.LocalMediaEntity>): app.guide.model.MediaType? =
        media.firstOrNull()?.let { if (it.hasVoiceOver || it.needsImageFrameTiming) app.guide.model.MediaType.Video else it.type }

    /** A profile screen's event properties: own profile, followed (when known), seen inside a guide's preview. */
    fun buildScreenAnalytics(fragment: Fragment, isCurrentUser: Boolean, isFollowing: Boolean?, fromPreview: Boolean): Map<String, Any> =
        listOfNotNull("Own Profile" to isCurrentUser, isFollowing?.let { "Following" to it }, "From Preview" to fromPreview).toMap()

    /** Runs [action] at once on the main thread, else posts it to the main looper. */
    fun runOnUiThread(action: () -> Unit) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) action()
        else android.os.Handler(android.os.Looper.getMainLooper()).post(action)
    }

    /**
     * The grid entry of a fetched guide: its first finished image as the cover, sized width x
     * height, its cover video as the stream and its author's photo as the avatar.
     */
    fun toGuideGridItem(item: HomeGuideItem, width: Int, height: Int, eventTypeDescriptor: String? = null): GuideGridItem {
        val cover = ImageUri.create(MediaType.Image, item.finishedProductMedia?.firstOrNull()?.key)
        val person = item.person?.fragments?.simpleUserFields
        val user = person?.let { SkinnyUser(it.id, it.username, it.name, it.photoUrl) }
        val theme = item.theme?.fragments?.themeFields?.let {
            SkinnyTheme(it.style, it.primaryColor, it.secondaryColor, it.tertiaryColor, it.primaryFont, it.secondaryFont, it.tertiaryFont, it.isFramed)
        }
        val guide = SkinnyGuide(
            id = item.id,
            title = item.title,
            views = item.views ?: 0,
            theme = theme,
            cards = SkinnyCard.fromIds(item.cards.mapNotNull { it.type }),
            stillCoverSecureUrl = cover.takeIf { it != ImageUri.Empty }?.getUrlForSize(width, height),
            videoCoverSecureUrl = item.coverVideoMedia?.key?.let { ImageUri.create(MediaType.Video, it).hlsUrl },
            user = user,
            shortCode = item.shortCode,
            bookmarked = item.bookmarked
        )
        return GuideGridItem(guide, ImageUri.fromS3Key(person?.photoUrl), cover, eventTypeDescriptor,
            item.recommendationModelVersion, item.recommendationOrigin)
    }

    /** Whether some installed app can handle [intent]. */
    fun canResolve(intent: android.content.Intent, context: Context): Boolean =
        intent.resolveActivity(context.packageManager) != null

    /** A chooser that shares the link of the guide with [shortCode] (the form the launcher opens) as plain text with [title] as its subject. */
    fun buildShareIntent(shortCode: String, title: String, resources: Resources): android.content.Intent =
        android.content.Intent.createChooser(
            android.content.Intent(android.content.Intent.ACTION_SEND).setType("text/plain")
                .putExtra(android.content.Intent.EXTRA_SUBJECT, title)
                .putExtra(android.content.Intent.EXTRA_TEXT, "https://share.example/g/x/$shortCode"),
            resources.getString(com.valrivel.android.R.string.share_link)
        )
}
