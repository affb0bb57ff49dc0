/*
 * Base class for the app's screen fragments that wires shared lifecycle behaviour: a connectivity
 * receiver tied to the view's lifetime, error snackbars and a progress indicator placed in the
 * layout's baseFragmentContent container, and an analytics screen event on each resume. Subclasses
 * supply the layout id and may override the open hooks for connection and progress changes.
 * Options-menu selections and back presses go first to the visible child BaseScreenFragment, so
 * nested screens handle them before their parent. Several helpers call requireView or
 * viewLifecycleOwner and so only work while the fragment has a view.
 */
package app.base

import android.annotation.SuppressLint
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.LayoutRes
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.analytics.screen.ScreenSender
import app.analytics.screen.screens.ScreenEvent
import app.network.ConnectivityReceiver
import app.network.NetworkChecker
import app.prefs.ServiceException
import app.guide.model2.LoadState
import app.util.AnalyticsScreen
import app.util.ViewUtils
import app.belrotec.ImportStage
import com.valrivel.android.R
import com.apollographql.apollo.exception.ApolloNetworkException
import com.google.android.material.snackbar.Snackbar
import io.reactivex.disposables.CompositeDisposable
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject

abstract class BaseScreenFragment : Fragment() {
    companion object{
        const val DEFAULT_VALUE = 0
    }
    /**
     * Indicator created on demand by showProgress when no progressBar is supplied; cleared on hide
     * and in onDestroyView so a new view gets a new one.
     */
    private var progressView: View? = null
    @LayoutRes
    abstract fun getLayoutId(): Int
    /**
     * When a subclass assigns this, showProgress and hideProgress only toggle its visibility
     * instead of adding or removing a generated indicator.
     */
    var progressBar: ProgressBar? = null
    /**
     * Created anew in each onViewCreated and unregistered in onDestroyView; a subclass that skips
     * super.onViewCreated leaves it uninitialised, and onDestroyView would then throw when it
     * reads it.
     */
    lateinit var connectivityReceiver : ConnectivityReceiver
    open fun onConnectionChanged(isConnected: Boolean) {}
    open fun onProgressChanged(progressType: LoadState, progressDescription: ImportStage) {
    }
    val disposables = CompositeDisposable()
    /**
     * Throws IllegalStateException when the fragment is detached or its activity does not
     * implement ActivityHost.
     */
    fun requireHostActivity(): ActivityHost =
        activity as? ActivityHost ?: error("No activity in this fragment, can't finish")
    private val connectivityLookup: NetworkChecker by inject()
    private val analyticsTracker: ScreenSender by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lambda forwards each connectivity change to the onConnectionChanged hook, which
        // subclasses override to react.
        connectivityReceiver = ConnectivityReceiver {isConnected->
            onConnectionChanged(isConnected)
        }
        // Registered on the activity for the connectivity-change action; if the activity is null
        // nothing is registered.
        activity?.registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    /**
     * Runs the action in the view lifecycle's scope, so it is cancelled when the view is
     * destroyed, even during the wait; calling it before the view exists or after it is destroyed
     * throws.
     */
    fun launchDelayedInFragmentScope(action: suspend CoroutineScope.() -> Unit, delay: Long): Job =
        viewLifecycleOwner.lifecycleScope.launch {
            // A delay of 0 skips the wait. Otherwise the suspension happens on the IO dispatcher
            // and the action then runs back on the scope's own dispatcher; for example, a delay of
            // 500 waits half a second before the action starts.
            if (delay != 0L) {
                withContext(Dispatchers.IO) {
                    delay(delay)
                }
            }
            action()
        }

    /**
     * Maps the throwable to a user-facing string and shows it as a short snackbar on the
     * baseFragmentContent container, so the layout must contain that id.
     */
    open fun showError(e: Throwable) {
        val message = when (e) {
            is ServiceException -> e.firstError()?.message ?: getString(R.string.generic_error_description)
            is SocketTimeoutException -> getString(R.string.error_network_timeout)
            is ApolloNetworkException -> {
                // An Apollo network error that wraps another kind of exception is reported as its
                // cause: a wrapped SocketTimeoutException recurses once and shows the timeout
                // message, and the return skips the snackbar here so only one is shown. A missing
                // cause or a nested Apollo error falls back to the unknown-host text.
                val cause = e.cause
                if (cause != null && cause !is ApolloNetworkException) {
                    showError(cause)
                    return
                } else {
                    getString(R.string.error_network_unknown_host)
                }
            }
            is UnknownHostException -> getString(R.string.error_network_unknown_host)
            else -> getString(R.string.generic_error_description)
        }
        Snackbar
            .make(requireView().findViewById<FrameLayout>(R.id.baseFragmentContent)!!, message, Snackbar.LENGTH_SHORT)
            .show()
    }

    fun openWebPage(url: String) {
        val activity = requireHostActivity()
        // Uses the host activity, so this throws if the fragment is not attached to an
        // ActivityHost.
        ViewUtils.openUrl(activity, url, true, InvalidUrlSnackbar(activity))
    }

    open fun showProgress() {
        if (progressBar != null) {
            progressBar?.visibility = View.VISIBLE
        } else {
            // The generated indicator is added only once; repeated calls while it exists do
            // nothing until hideProgress clears it.
            if (progressView == null) {
                progressView = ProgressBar(activity)
                progressView?.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
                requireView().findViewById<FrameLayout>(R.id.baseFragmentContent)!!.addView(progressView)
                progressView?.let { progress ->
                    OneShotPreDrawListener.add(progress) {
                        val progressCoords = IntArray(2)
                        progress.getLocationOnScreen(progressCoords)
                        val activity = requireHostActivity()
                        val offset = activity.computeTranslationY(progress)
                        progress.translationY = offset.toFloat()
                    }
                }
            }
        }
    }

    open fun hideProgress() {
        // Any child fragment tagged dialog is removed first, whichever progress mode is in use.
        val dialog = childFragmentManager.findFragmentByTag("dialog")
        if (dialog != null)
            childFragmentManager.beginTransaction().remove(dialog).commit()
        if (progressBar != null) {
            progressBar?.visibility = View.GONE
        } else {
            // Removes the generated indicator and drops the reference so the next showProgress
            // builds a fresh one.
            requireView().findViewById<FrameLayout>(R.id.baseFragmentContent)!!.removeView(progressView)
            progressView = null
        }
    }

    /**
     * Called from onResume; subclasses can override it to send screen params or to skip tracking.
     */
    open fun trackScreenView() {
        trackScreenAnalytics(emptyMap())
    }
    fun trackAnalyticsEvent(event: ScreenEvent) {
        analyticsTracker.send(event)
    }

    fun trackScreenAnalytics(params: Map<String, Any>) {
        // The first matching branch wins, so a subclass must be listed before any parent class
        // that also appears here.
        // Keyed by class name, so that the screens need not be compiled with this class. The
        // nearest listed class in the fragment's class chain wins, so a subclass listed here is
        // reported as itself and not as its parent.
        val screens: Map<String, AnalyticsScreen?> = mapOf(
            "app.discover.ui.DiscoverFragment" to AnalyticsScreen("Discover", "Home"),
            "app.search.results.SearchFragment" to AnalyticsScreen("Search", "Search"),
            "app.search.results.GuideSearchResultsFragment" to AnalyticsScreen("Search Results Guide", "Search"),
            "app.search.results.TagsSearchFragment" to AnalyticsScreen("Search Results Tags", "Search"),
            "app.search.results.PeopleSearchFragment" to AnalyticsScreen("Search Results Creators", "Search"),
            "app.hashtag.HashtagResultsFragment" to AnalyticsScreen("Hashtag Results", "Hashtags"),
            "app.hashtag.HashtagFragment" to AnalyticsScreen("Hashtag", "Hashtags"),
            "app.myguides.MyGuidesFragment" to AnalyticsScreen("My Guidebooks", "My Guidebooks"),
            "app.home.published.GuideSectionFragment" to AnalyticsScreen("My Guidebooks - Published", "My Guidebooks"),
            "app.home.drafts.GuideSectionFragment" to AnalyticsScreen("My Guidebooks - Drafts", "My Guidebooks"),
            "app.guide.create2.CreateGuideFragment" to AnalyticsScreen("Guide Create", "Guide Create"),
            "app.editor.advanced.AdvancedModeFragment" to AnalyticsScreen("Advanced Guide Create", "Guide Create"),
            "app.guide.stickers.StickerPickerFragment" to AnalyticsScreen("Add Stickers Tool", "Guide Create"),
            "app.editor.splittimeline.TrimFragment" to AnalyticsScreen("Video Trim Tool", "Guide Create"),
            "app.effect.crop.CropFragment" to AnalyticsScreen("Crop Tool", "Guide Create"),
            "app.playback.VoiceOverFragment" to AnalyticsScreen("Voice Over Tool", "Guide Create"),
            "app.edit.filter.FilterFragment" to AnalyticsScreen("Filters Tool", "Guide Create"),
            "app.guide.linkedaction.LinkGuideFragment" to AnalyticsScreen("Link Guide", "Guide Create"),
            "app.evnevia.EvneViaFragment" to AnalyticsScreen("Music Picker", "Guide Create"),
            "app.evnevia.SongListFragment" to AnalyticsScreen("Song List", "Guide Create"),
            "app.guide.style.preset.PresetFragment" to AnalyticsScreen("Theme Presets", "Guide Create"),
            "app.theme.base.ThemeFragment" to AnalyticsScreen("Custom Theme", "Guide Create"),
            "app.guide.stylecolor.StyleColorFragment" to AnalyticsScreen("Custom Theme Color Selector", "Guide Create"),
            "app.style.color.custom.CustomColorFragment" to AnalyticsScreen("Custom Color", "Guide Create"),
            "app.guide.fontselector.FontSelectorFragment" to AnalyticsScreen("Custom Theme Font", "Guide Create"),
            "app.feature.transition.TransitionSelectorFragment" to AnalyticsScreen("Custom Theme Transition", "Guide Create"),
            "app.seek.data.VideoFrameSelectFragment" to AnalyticsScreen("Cover Video Frame Picker", "Guide Create"),
            "app.belrotec.SplitStepsFragment" to AnalyticsScreen("Split Steps", "Guide Create"),
            "app.card.add.AddItemFragment" to AnalyticsScreen("Add A Card", "Guide Create"),
            "app.guide.tags.AddTagsFragment" to AnalyticsScreen("Add Category Tags", "Categories Tags Emoji"),
            "app.guide.tags.SecondaryTagsFragment" to AnalyticsScreen("Add Secondary Tags", "Categories Tags Emoji"),
            "app.guide.tags.AddCustomTagsFragment" to AnalyticsScreen("Add Custom Tags", "Categories Tags Emoji"),
            "app.guide.tags.AddEmojiFragment" to AnalyticsScreen("Add Emoji", "Categories Tags Emoji"),
            "app.feature.preview.ImagePreviewFragment" to AnalyticsScreen("Image Preview", "Preview"),
            "app.guide.preview.stories.StoriesFragment" to AnalyticsScreen("Stories Preview", "Preview"),
            "app.guide.formats.ComingSoonFragment" to AnalyticsScreen("Preview Coming Soon", "Preview"),
            "app.guide.preview.GuideListPreviewFragment" to AnalyticsScreen("Guidebook View Guide List", "Guide View"),
            "app.guide.preview.GuidePreviewFragment" to AnalyticsScreen("Guidebook View Guide", "Guide View"),
            "app.guide.preview.GuideCoverPreviewFragment" to AnalyticsScreen("Guidebook View Cover Card", "Guide View"),
            "app.guide.preview.CardPreviewFragment" to AnalyticsScreen("Guidebook View Step Card", "Guide View"),
            "app.feature.guide.preview.thumbnail.VideoThumbnailPreviewFragment" to AnalyticsScreen("Export Preview - Video", "Export"),
            "app.feature.guide.preview.thumbnail.ThumbnailPreviewFragment" to AnalyticsScreen("Export Preview - Image", "Export"),
            "app.feature.guide.preview.thumbnail.EmbedPreviewFragment" to AnalyticsScreen("Export Preview - Embed", "Export"),
            "app.feature.guide.preview.thumbnail.SharePreviewFragment" to AnalyticsScreen("Export Preview - Share Link", "Export"),
            "app.guide.share.stories.ShareInstagramStoryFragment" to AnalyticsScreen("Export Preview - Share Story", "Export"),
            "app.profile.ProfileFragment" to AnalyticsScreen("User Profile", "User Profile"),
            "app.card.feedback.GuideSheetFragment" to AnalyticsScreen("Published Guide Bottom Sheet", "Miscellaneous"),
            "app.guide.moreoptions.MoreOptionsDialog" to AnalyticsScreen("View More Preview Options", "Miscellaneous"),
            "app.webview.WebViewFragment" to AnalyticsScreen("Web View", "Miscellaneous"),
            "gallery.picker.folders.FoldersPickerFragment" to AnalyticsScreen("Folders Picker", "Miscellaneous"),
            "app.forgotpassword.ForgotPasswordFragment" to AnalyticsScreen("Forgot Password", "Miscellaneous"),
            "app.onboarding.signin.SignInFragment" to AnalyticsScreen("Sign In Email", "Sign In"),
            "app.onboarding.signup.method.SignUpTagsFragment" to AnalyticsScreen("Sign Up Tags", "Sign Up"),
            "app.onboarding.signup.method.SignUpInterestFragment" to AnalyticsScreen("Sign Up Categories", "Sign Up"),
            "app.onboarding.signup.method.SignUpMethodFragment" to AnalyticsScreen("Sign Up Method", "Sign Up"),
            // Screens that are not tracked
            "app.media.picker.MediaPickerFragment" to null,
            "app.guide.speed.SliderValueFragment" to null,
            "app.guide.preview3.PreviewFragment" to null,
            "app.onboarding.signup.method.SignupFieldFragment" to null,
            "app.miberel.section.GuideGridFragment" to null,
            "app.guide.preview.GuideProfileFragment" to null,
            "app.settings.SettingsFragment" to null,

        )
        // Walks from the runtime class up through its superclasses and stops at the first name
        // present as a key. Example: an unlisted subclass of SearchFragment resolves to the Search
        // entry. A key mapped to null also stops the walk, so that screen and its subclasses send
        // nothing even if an ancestor is listed; with no match at all nothing is sent either.
        val screen: AnalyticsScreen? = generateSequence<Class<*>>(javaClass) { it.superclass }
            .firstOrNull { screens.containsKey(it.name) }?.let { screens[it.name] }
            if (screen != null) {
                // The caller's params go with the resolved name and category; trackScreenView
                // passes an empty map.
                trackAnalyticsEvent(ScreenEvent(screen.name, screen.category, params))
            }
    }

    override fun onDestroyView() {
        // Pairs with the registration in onViewCreated, so the receiver registered for this view
        // is removed with it.
        activity?.unregisterReceiver(connectivityReceiver)
        progressView = null
        super.onDestroyView()
    }

    @SuppressLint("RestrictedApi")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // A handled item stops here; otherwise this fragment's own handling is used only when it
        // declared an options menu, and false lets the caller continue.
        val childFragment = ViewUtils.getCurrentFragment(childFragmentManager)
        // The visible child fragment gets the item first, but only if it is a BaseScreenFragment with
        // its own options menu.
        if (childFragment != null && childFragment is BaseScreenFragment && childFragment.hasOptionsMenu()) {
            if (childFragment.onOptionsItemSelected(item))
                return true
        }
        if (hasOptionsMenu()) {
            return super.onOptionsItemSelected(item)
        }
        return false
    }

    /**
     * Returns true when the back press was consumed. The base only delegates to the visible child
     * BaseScreenFragment, which in turn asks its own child, and returns false otherwise so the
     * caller can handle it.
     */
    open fun onBackPressed(): Boolean {
        val childFragment = ViewUtils.getCurrentFragment(childFragmentManager)
        if (childFragment != null && childFragment is BaseScreenFragment && childFragment.onBackPressed()) {
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to a screen from another one sends its screen event
        // again.
        trackScreenView()
    }
}
