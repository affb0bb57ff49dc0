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
import app.prefs.progress.ProgressType
import app.util.AnalyticsScreen
import app.util.ViewUtils
import app.belrotec.ImportStage
import app.guide.create2.CreateGuideFragment
import app.editor.advanced.AdvancedModeFragment
import app.guide.stickers.StickerPickerFragment
import app.editor.splittimeline.TrimFragment
import app.effect.crop.CropFragment
import app.playback.VoiceOverFragment
import app.edit.filter.FilterFragment
import app.guide.linkedaction.LinkGuideFragment
import app.evnevia.EvneViaFragment
import app.evnevia.SongListFragment
import app.guide.style.preset.PresetFragment
import app.theme.base.ThemeFragment
import app.guide.stylecolor.StyleColorFragment
import app.style.color.custom.CustomColorFragment
import app.guide.fontselector.FontSelectorFragment
import app.feature.transition.TransitionSelectorFragment
import app.seek.data.VideoFrameSelectFragment
import app.belrotec.SplitStepsFragment
import app.card.add.AddItemFragment
import app.guide.tags.AddTagsFragment
import app.guide.tags.SecondaryTagsFragment
import app.guide.tags.AddCustomTagsFragment
import app.guide.tags.AddEmojiFragment
import app.feature.preview.ImagePreviewFragment
import app.guide.preview.stories.StoriesFragment
import app.guide.formats.ComingSoonFragment
import app.guide.preview.GuideListPreviewFragment
import app.guide.preview.GuidePreviewFragment
import app.guide.preview.GuideCoverPreviewFragment
import app.guide.preview.CardPreviewFragment
import app.guide.preview.GuideProfileFragment
import app.feature.guide.preview.thumbnail.ThumbnailPreviewFragment2
import app.feature.guide.preview.thumbnail.ThumbnailPreviewFragment
import app.feature.guide.preview.thumbnail.EmbedPreviewFragment
import app.feature.guide.preview.thumbnail.SharePreviewFragment
import app.guide.share.stories.ShareInstagramStoryFragment
import app.profile.ProfileFragment
import app.card.feedback.GuideSheetFragment
import app.guide.moreoptions.MoreOptionsDialog
import app.webview.WebViewFragment
import gallery.picker.folders.FoldersPickerFragment
import app.forgotpassword.ForgotPasswordFragment
import app.onboarding.signin.SignInFragment
import app.onboarding.signup.method.SignUpTagsFragment
import app.onboarding.signup.method.SignUpInterestFragment
import app.onboarding.signup.method.SignUpMethodFragment
import app.onboarding.signup.method.SignupFieldFragment
import app.media.picker.MediaPickerFragment
import app.guide.speed.SliderValueFragment
import app.guide.preview3.PreviewFragment
import app.miberel.section.GuideGridFragment
import app.discover.ui.DiscoverFragment
import app.search.results.SearchFragment
import app.search.results.GuideSearchResultsFragment
import app.search.results.TagsSearchFragment
import app.search.results.PeopleSearchFragment
import app.hashtag.HashtagResultsFragment
import app.hashtag.HashtagFragment
import app.myguides.MyGuidesFragment
import app.home.published.GuideSectionFragment
import app.settings.SettingsFragment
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

abstract class BaseFragment2 : Fragment() {
    companion object{
        const val DEFAULT_VALUE = 0
    }
    private var progressView: View? = null
    @LayoutRes
    abstract fun getLayoutId(): Int
    var progressBar: ProgressBar? = null
    lateinit var connectivityReceiver : ConnectivityReceiver
    open fun onConnectionChanged(isConnected: Boolean) {}
    open fun onProgressChanged2(progressType: ProgressType, progressDescription: ImportStage) {
    }
    val disposables = CompositeDisposable()
    /**
     * This throws IllegalStateException when the fragment is detached or its activity does not
     * implement ActivityHost.
     */
    fun requireHostActivity(): ActivityHost =
        activity as? ActivityHost ?: error("No activity in this fragment, can't finish")
    private val connectivityLookup: NetworkChecker by inject()
    private val analyticsTracker: ScreenSender by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every subclass that overrides this must call super. onDestroyView reads this lateinit
        // field and throws if it was never set.
        connectivityReceiver = ConnectivityReceiver {isConnected->
            onConnectionChanged(isConnected)
        }
        activity?.registerReceiver(connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    /**
     * The job is bound to the view lifecycle and is cancelled when the view is destroyed. It must
     * be called while a view exists, because viewLifecycleOwner throws otherwise.
     */
    fun launchDelayedInFragmentScope(action: suspend CoroutineScope.() -> Unit, delay: Long): Job =
        viewLifecycleOwner.lifecycleScope.launch {
            // A zero delay skips the context switch so the action starts without waiting. The
            // action itself runs on the lifecycle scope's dispatcher, not on IO.
            if (delay != 0L) {
                withContext(Dispatchers.IO) {
                    delay(delay)
                }
            }
            action()
        }

    open fun showError(e: Throwable) {
        val message = when (e) {
            is ServiceException -> e.firstError()?.message ?: getString(R.string.generic_error_description)
            is SocketTimeoutException -> getString(R.string.error_network_timeout)
            is ApolloNetworkException -> {
                // Only one level is unwrapped. The cause is never an ApolloNetworkException, so
                // the recursive call cannot loop.
                val cause = e.cause
                if (cause != null && cause !is ApolloNetworkException) {
                    showError(cause)
                    // Returning here keeps this call from showing a second snackbar after the
                    // recursive call has shown one.
                    return
                } else {
                    // When there is no cause, or the cause is another ApolloNetworkException, this
                    // falls back to the unknown-host text.
                    getString(R.string.error_network_unknown_host)
                }
            }
            is UnknownHostException -> getString(R.string.error_network_unknown_host)
            else -> getString(R.string.generic_error_description)
        }
        // The layout must contain R.id.baseFragmentContent, and requireView() throws if there is
        // no view yet.
        Snackbar
            .make(requireView().findViewById<FrameLayout>(R.id.baseFragmentContent), message, Snackbar.LENGTH_SHORT)
            .show()
    }

    fun openWebPage(url: String) {
        val activity = requireHostActivity()
        ViewUtils.openUrl(activity, url, true, InvalidUrlSnackbar(activity))
    }

    open fun showProgress() {
        // A progressBar set by a subclass takes priority over the view this class creates.
        if (progressBar != null) {
            progressBar?.let { k3.i.b.f.V(it, true) }
        } else {
            // The view is created only once, so repeated calls do not stack a second spinner.
            if (progressView == null) {
                progressView = ProgressBar(activity)
                progressView?.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
                requireView().findViewById<FrameLayout>(R.id.baseFragmentContent).addView(progressView)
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
        // Any child fragment tagged "dialog" is removed along with the progress view.
        val dialog = childFragmentManager.findFragmentByTag("dialog")
        if (dialog != null)
            childFragmentManager.beginTransaction().remove(dialog).commit()
        if (progressBar != null) {
            progressBar?.let { k3.i.b.f.V(it, true) }
        } else {
            requireView().findViewById<FrameLayout>(R.id.baseFragmentContent).removeView(progressView)
            // Clearing the field lets the next showProgress build and add a fresh view.
            progressView = null
        }
    }

    open fun trackScreenView() {
        trackScreenAnalytics(emptyMap())
    }
    fun trackAnalyticsEvent(event: ScreenEvent) {
        analyticsTracker.send(event)
    }

    fun trackScreenAnalytics(params: Map<String, Any>) {
        // The first matching branch wins, so a subclass must be listed before any parent class
        // that also appears here.
        val screen: AnalyticsScreen? = when {
            this is DiscoverFragment -> AnalyticsScreen("Discover", "Home")
            this is SearchFragment -> AnalyticsScreen("Search", "Search")
            this is GuideSearchResultsFragment -> AnalyticsScreen("Search Results Guide", "Search")
            this is TagsSearchFragment -> AnalyticsScreen("Search Results Tags", "Search")
            this is PeopleSearchFragment -> AnalyticsScreen("Search Results Creators", "Search")
            this is HashtagResultsFragment -> AnalyticsScreen("Hashtag Results", "Hashtags")
            this is HashtagFragment -> AnalyticsScreen("Hashtag", "Hashtags")
            this is MyGuidesFragment -> AnalyticsScreen("My Guidebooks", "My Guidebooks")
            this is GuideSectionFragment -> AnalyticsScreen("My Guidebooks - Published", "My Guidebooks")
            // The fully qualified name tells this GuideSectionFragment apart from the imported one
            // above, so drafts and published report different screens.
            this is app.home.drafts.GuideSectionFragment -> AnalyticsScreen("My Guidebooks - Drafts", "My Guidebooks")
            this is CreateGuideFragment -> AnalyticsScreen("Guide Create", "Guide Create")
            this is AdvancedModeFragment -> AnalyticsScreen("Advanced Guide Create", "Guide Create")
            this is StickerPickerFragment -> AnalyticsScreen("Add Stickers Tool", "Guide Create")
            this is TrimFragment -> AnalyticsScreen("Video Trim Tool", "Guide Create")
            this is CropFragment -> AnalyticsScreen("Crop Tool", "Guide Create")
            this is VoiceOverFragment -> AnalyticsScreen("Voice Over Tool", "Guide Create")
            this is FilterFragment -> AnalyticsScreen("Filters Tool", "Guide Create")
            this is LinkGuideFragment -> AnalyticsScreen("Link Guide", "Guide Create")
            this is EvneViaFragment -> AnalyticsScreen("Music Picker", "Guide Create")
            this is SongListFragment -> AnalyticsScreen("Song List", "Guide Create")
            this is PresetFragment -> AnalyticsScreen("Theme Presets", "Guide Create")
            this is ThemeFragment -> AnalyticsScreen("Custom Theme", "Guide Create")
            this is StyleColorFragment -> AnalyticsScreen("Custom Theme Color Selector", "Guide Create")
            this is CustomColorFragment -> AnalyticsScreen("Custom Color", "Guide Create")
            this is FontSelectorFragment -> AnalyticsScreen("Custom Theme Font", "Guide Create")
            this is TransitionSelectorFragment -> AnalyticsScreen("Custom Theme Transition", "Guide Create")
            this is VideoFrameSelectFragment -> AnalyticsScreen("Cover Video Frame Picker", "Guide Create")
            this is SplitStepsFragment -> AnalyticsScreen("Split Steps", "Guide Create")
            this is AddItemFragment -> AnalyticsScreen("Add A Card", "Guide Create")
            this is AddTagsFragment -> AnalyticsScreen("Add Category Tags", "Categories Tags Emoji")
            this is SecondaryTagsFragment -> AnalyticsScreen("Add Secondary Tags", "Categories Tags Emoji")
            this is AddCustomTagsFragment -> AnalyticsScreen("Add Custom Tags", "Categories Tags Emoji")
            this is AddEmojiFragment -> AnalyticsScreen("Add Emoji", "Categories Tags Emoji")
            this is ImagePreviewFragment -> AnalyticsScreen("Image Preview", "Preview")
            this is StoriesFragment -> AnalyticsScreen("Stories Preview", "Preview")
            this is ComingSoonFragment -> AnalyticsScreen("Preview Coming Soon", "Preview")
            this is GuideListPreviewFragment -> AnalyticsScreen("Guidebook View Guide List", "Guide View")
            this is GuidePreviewFragment -> AnalyticsScreen("Guidebook View Guide", "Guide View")
            this is GuideCoverPreviewFragment -> AnalyticsScreen("Guidebook View Cover Card", "Guide View")
            this is CardPreviewFragment -> AnalyticsScreen("Guidebook View Step Card", "Guide View")
            this is ThumbnailPreviewFragment2 -> AnalyticsScreen("Export Preview - Video", "Export")
            this is ThumbnailPreviewFragment -> AnalyticsScreen("Export Preview - Image", "Export")
            this is EmbedPreviewFragment -> AnalyticsScreen("Export Preview - Embed", "Export")
            this is SharePreviewFragment -> AnalyticsScreen("Export Preview - Share Link", "Export")
            this is ShareInstagramStoryFragment -> AnalyticsScreen("Export Preview - Share Story", "Export")
            this is ProfileFragment -> AnalyticsScreen("User Profile", "User Profile")
            (this as Any) is GuideSheetFragment -> AnalyticsScreen("Published Guide Bottom Sheet", "Miscellaneous")
            (this as Any) is MoreOptionsDialog -> AnalyticsScreen("View More Preview Options", "Miscellaneous")
            this is WebViewFragment -> AnalyticsScreen("Web View", "Miscellaneous")
            this is FoldersPickerFragment -> AnalyticsScreen("Folders Picker", "Miscellaneous")
            this is ForgotPasswordFragment -> AnalyticsScreen("Forgot Password", "Miscellaneous")
            this is SignInFragment -> AnalyticsScreen("Sign In Email", "Sign In")
            this is SignUpTagsFragment -> AnalyticsScreen("Sign Up Tags", "Sign Up")
            this is SignUpInterestFragment -> AnalyticsScreen("Sign Up Categories", "Sign Up")
            this is SignUpMethodFragment-> AnalyticsScreen("Sign Up Method", "Sign Up")
            // Screens that are not tracked
            this is MediaPickerFragment -> null
            this is SliderValueFragment -> null
            this is PreviewFragment -> null
            this is SignupFieldFragment-> null
            this is GuideGridFragment -> null
            this is GuideProfileFragment -> null
            (this as Any) is SettingsFragment -> null

            else -> null
        }
            // A null screen sends no event, so untracked fragments cost nothing here.
            if (screen != null) {
                trackAnalyticsEvent(ScreenEvent(screen.name, screen.category, params))
            }
    }

    override fun onDestroyView() {
        // This pairs with the registration in onViewCreated, so each view lifetime registers and
        // unregisters exactly once.
        activity?.unregisterReceiver(connectivityReceiver)
        super.onDestroyView()
    }

    /**
     * hasOptionsMenu() is a restricted API, so its lint warning is suppressed here.
     */
    @SuppressLint("RestrictedApi")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val childFragment = ViewUtils.getCurrentFragment(childFragmentManager)
        // The visible child fragment gets the item first, but only if it is a BaseFragment2 with
        // its own options menu.
        if (childFragment != null && childFragment is BaseFragment2 && childFragment.hasOptionsMenu()) {
            if (childFragment.onOptionsItemSelected(item))
                return true
        }
        // Returning false when this fragment has no menu lets the event propagate to the host.
        if (hasOptionsMenu()) {
            return super.onOptionsItemSelected(item)
        }
        return false
    }

    open fun onBackPressed(): Boolean {
        val childFragment = ViewUtils.getCurrentFragment(childFragmentManager)
        // Only the current child is asked. Returning false by default leaves back handling to the
        // host.
        if (childFragment != null && childFragment is BaseFragment2 && childFragment.onBackPressed()) {
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        // Tracking runs on every resume, so returning to a fragment counts as a new screen view.
        trackScreenView()
    }
}
