/*
 * Base activity that gives subclasses fragment transactions into a container, toolbar setup, back
 * and Up routing through the current fragment, error snackbars, a centered progress spinner,
 * runtime permission requests and screen events. Rx subscriptions go into one composite that
 * onDestroy disposes, and after that addDisposable stops creating new ones. Views under
 * baseActivityContent are looked up through findViewCached, which showError, showProgress and
 * hideProgress all use. A deep link's URI reaches the extras through onNewIntent, setIntent and
 * then parseIntentData, in that order. The spinner's vertical position comes from contentOffset
 * through computeTranslationY.
 */
package app.base

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.belrotec.ImportStage
import app.guide.model2.LoadState
import app.analytics.screen.ScreenSender
import app.analytics.screen.screens.ScreenEvent
import app.prefs.ServiceException
import app.util.currentFragment
import com.apollographql.apollo.exception.ApolloNetworkException
import com.google.android.material.snackbar.Snackbar
import com.valrivel.android.R
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import java.io.FileNotFoundException
import java.io.UnsupportedEncodingException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.HashMap

abstract class BaseActivity : AppCompatActivity() {

    companion object {

        const val DEFAULT_FLAG = 0
    }

    /**
     * Tag under which a dialog fragment is found and removed in onDestroy;
     * PermissionResultCallback shows its settings dialog under this tag.
     */
    val dialogTag = "dialog"
    private val disposables = CompositeDisposable()
    /**
     * Resolved lazily from Koin with this activity as the parameter, and used by
     * requestPermission.
     */
    val rxPermissions: RxPermissions by inject { parametersOf(this) }
    private val eventBus: ScreenSender by inject()
    /**
     * Non-null while a spinner is attached, so showProgress can refuse to add a second one.
     */
    private var progressView: View? = null
    private var progressBar: ProgressBar? = null
    /**
     * Hash of the toolbar last passed to setSupportActionBar, so setupToolbar does not install the
     * same toolbar again; it starts at 0 before any toolbar is set.
     */
    private var toolbarHashCode = 0
    /**
     * Screen Y where the spinner's center should land; 0 leaves the spinner where its gravity puts
     * it.
     */
    var contentOffset = 0f
    /**
     * Created on the first findViewCached call and kept for the activity's lifetime.
     */
    private var viewCache: HashMap<Int, View?>? = null

    abstract fun getLayoutRes(): Int

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent must be stored first, because parseIntentData reads it through getIntent.
        setIntent(intent)
        parseIntentData()
    }

    /**
     * Copies the last path segment of the intent's URI into the "id" extra, so a URI ending in
     * /items/42 yields id "42". Without a URI the intent is left unchanged, and an existing "id"
     * extra is overwritten.
     */
    fun parseIntentData() {
        val data = intent.data
        if (data != null) {
            try {
                intent.putExtras(bundleOf("id" to data.lastPathSegment))
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        onActivityResumed()
    }

    @SuppressLint("RestrictedApi")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            val fragment = supportFragmentManager.currentFragment()
            if (fragment == null || !fragment.hasOptionsMenu() || !fragment.onOptionsItemSelected(item)) {
                if (supportFragmentManager.backStackEntryCount > 0) {
                    supportFragmentManager.popBackStack()
                } else {
                    finish()
                }
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    open fun onActivityResumed() {}

    override fun onBackPressed() {
        if (handleBackPressed()) {
            return
        }
        super.onBackPressed()
    }

    fun handleBackPressed(): Boolean {
        val currentFragment = supportFragmentManager.currentFragment()
        // Only BaseScreenFragment can intercept back; returning true stops the default handling.
        return if (currentFragment != null && currentFragment is BaseScreenFragment) {
            currentFragment.onBackPressed()
        } else false
    }

    /**
     * The dialog is removed with commitAllowingStateLoss because state may already be saved here,
     * and a plain commit would throw. Subscriptions are disposed before super.onDestroy.
     */
    override fun onDestroy() {
        val dialog = supportFragmentManager.findFragmentByTag(dialogTag)
        if (dialog != null) {
            supportFragmentManager
                    .beginTransaction()
                    .remove(dialog)
                    .commitAllowingStateLoss()
        }
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        super.onDestroy()
    }

    /**
     * This adds rather than replaces: an already added fragment is only shown, and a new one is
     * added to the container with an unnamed back stack entry. Other fragments in the container
     * stay in place.
     */
    fun replaceFragment(fragment: Fragment, @IdRes id: Int = R.id.fragmentContainer, fragmentManager: FragmentManager = supportFragmentManager, animate: FragmentAnimation? = null) {
        val transaction = fragmentManager.beginTransaction()
        animate?.let { transaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit) }

        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.add(id, fragment)
            transaction.addToBackStack(null)
        }

        transaction.commit()
    }

    fun showFragmentWithOptions(fragmentToShow: Fragment,
                                backStack: Boolean = false,
                                animate: FragmentAnimation? = null,
                                allowStateLoss: Boolean = false,
                                fragmentManager: FragmentManager = supportFragmentManager,
                                id: Int = R.id.fragmentContainer,
                                stackName: String? = null,
                                sharedElements: List<View>? = null) {
        val transaction = fragmentManager.beginTransaction()

        animate?.let {
            transaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit)
        } ?: transaction.setCustomAnimations(0, 0, 0, 0)

        // The tag defaults to the class's simple name, so a ProfileFragment gets the tag
        // "ProfileFragment". The same string names the back stack entry.
        val fragmentId = stackName ?: fragmentToShow::class.java.simpleName
        transaction.replace(id, fragmentToShow, fragmentId)

        if (backStack) {
            transaction.addToBackStack(fragmentId)
        }

        // commitAllowingStateLoss can run after onSaveInstanceState, but the transaction may then
        // be lost on restore; a plain commit throws in that state.
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss()
        } else {
            transaction.commit()
        }
    }

    fun setupToolbar(indicator: IndicatorType, title: CharSequence? = null, toolbar: Toolbar? = null, light: Boolean = false) {
        // The toolbar passed in wins over the one with R.id.toolbar in the layout; if neither
        // exists, an IllegalStateException is thrown.
        val toolbarCompat = toolbar ?: findViewById<Toolbar>(R.id.toolbar)

        if (toolbarCompat == null) {
            throw IllegalStateException("Toolbar not found. Add Toolbar with R.id.toolbar identifier in the activity layout or pass Toolbar as a parameter.")
        }

        if (toolbarHashCode != toolbarCompat.hashCode()) {
            setSupportActionBar(toolbarCompat)
        }

        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayShowHomeEnabled(true)
            setDisplayShowCustomEnabled(true)
            setDisplayHomeAsUpEnabled(indicator.isHomeAsUpEnabled)
            setHomeButtonEnabled(indicator.isHomeEnabled)
            // A resource of 0, as for NONE, passes null, which falls back to the theme's default
            // Up indicator.
            if (indicator.drawableRes == 0) {
                setHomeAsUpIndicator(null)
            } else {
                setHomeAsUpIndicator(toolbarCompat.context.getDrawable(indicator.drawableRes))
            }
            title?.let { this.title = title }
        }
        toolbarHashCode = toolbarCompat.hashCode()

        val backColor = if (light) {
            R.color.creatorLightGray
        } else {
            R.color.abbey
        }

        // The navigation icon is tinted after it is set up, with a lighter color when light is
        // true.
        @Suppress("DEPRECATION")
        toolbarCompat.navigationIcon?.setTint(getColor(backColor))
    }

    /**
     * The first lookup for an id stores its result. A null result is looked up again on the next
     * call, because a null entry counts as a miss.
     */
    open fun findViewCached(@IdRes id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>()
        var view = cache[id]
        if (view == null) {
            view = findViewById(id)
            cache[id] = view
        }
        viewCache = cache
        return view
    }

    /**
     * Opens this app's system details screen, where the user can grant permissions that were
     * denied for good; the permission dialog's primary button leads here.
     */
    fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            data = Uri.fromParts("package", packageName, null)
        }
        startActivity(intent)
    }

    /**
     * Empty hook for subclasses.
     */
    open fun onProgressChanged(progressType: LoadState, progressDescription: ImportStage) {

    }

    /**
     * The job runs in lifecycleScope, so it is cancelled when the activity is destroyed, and the
     * returned Job can cancel it before the action runs. A delay of 0 skips the wait.
     */
    fun launchDelayedInActivityScope(action: suspend CoroutineScope.() -> Unit, delay: Long): Job {
        return lifecycleScope.launch {
            if (delay != 0L) {
                withContext(Dispatchers.IO) {
                    delay(delay)
                }
            }
            if (isActive) {
                action()
            }
        }
    }

    /**
     * Branch order matters: the two ServiceException types must be tested before the general
     * ServiceException branch, which would otherwise match them. An ApolloNetworkException whose
     * cause is not another ApolloNetworkException is reported by its cause, so a wrapped
     * SocketTimeoutException shows the timeout message. The message appears in a short snackbar in
     * baseActivityContent, which must be a FrameLayout.
     */
    open fun showError(e: Throwable) {
        val errorDescription = when {
            e is ServiceException && e.type == ServiceException.ErrorType.DOWNLOAD_MEDIA_FAILED -> getString(R.string.download_failed_error)
            e is ServiceException && e.type == ServiceException.ErrorType.PRODUCTS_MIGRATION_FAILED -> getString(R.string.products_migration_failed)
            e is ServiceException -> e.firstError()?.message ?: getString(R.string.generic_error_description)
            e is ApolloNetworkException -> {
                if (e.cause != null && e.cause !is ApolloNetworkException) {
                    showError(e.cause!!)
                    return
                }
                getString(R.string.error_network_unknown_host)
            }
            e is SocketTimeoutException -> getString(R.string.error_network_timeout)
            e is UnknownHostException -> getString(R.string.error_network_unknown_host)
            e is FileNotFoundException -> getString(R.string.error_import_failed)
            else -> getString(R.string.generic_error_description)
        }

        Snackbar.make(findViewCached(R.id.baseActivityContent) as FrameLayout, errorDescription, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * The block is not invoked once the composite is disposed, so no subscription starts after
     * onDestroy.
     */
    fun addDisposable(block: () -> Disposable) {
        if (!disposables.isDisposed) {
            disposables.add(block())
        }
    }

    /**
     * Same as requestPermission, except the caller supplies the RxPermissions. requestEach emits
     * one Permission result, and PermissionResultCallback handles it.
     */
    fun requestPermissionWithRx(permission: String, rxPermissions: RxPermissions, granted: (Boolean) -> Unit) {
        addDisposable {
            rxPermissions.requestEach(permission)
                .subscribe(PermissionResultCallback<Permission>(PermissionRequestAction(this, granted)))
        }
    }

    fun requestPermission(permission: String, granted: (Boolean) -> Unit) {
        addDisposable {
            rxPermissions.requestEach(permission)
                .subscribe(PermissionResultCallback<Permission>(PermissionRequestAction(this, granted)))
        }
    }

    /**
     * Repeated calls do nothing while a spinner is shown. The translation is set in doOnPreDraw
     * because the screen location and height are only known after layout.
     */
    open fun showProgress() {
        if (progressView != null) return
        progressView = ProgressBar(this).also {
            it.layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER)
            (findViewCached(R.id.baseActivityContent) as FrameLayout).addView(it)
            it.doOnPreDraw { view -> view.translationY = computeTranslationY(view) }
        }
    }

    open fun hideProgress() {
        (findViewCached(R.id.baseActivityContent) as FrameLayout).removeView(progressView)
        progressView = null
    }

    /**
     * Example: with contentOffset 800, a view top at screen Y 1000 and a height of 100, the result
     * is 800 - 1000 - 50 = -250, which puts the view's center at 800. height / 2 is integer
     * division.
     */
    fun computeTranslationY(view: View): Float {
        val viewY = IntArray(2).also { view.getLocationOnScreen(it) }[1]
        return if (contentOffset != 0f) contentOffset - viewY - view.height / 2 else 0f
    }

    fun postEvent(event: ScreenEvent) {
        // Forwards the event to the injected ScreenSender.
        eventBus.send(event)
    }

    /**
     * Pairs the activity with the result callback, so PermissionResultCallback can check the
     * activity's state and show its dialog on it.
     */
    class PermissionRequestAction(val activity: BaseActivity, val granted: (Boolean) -> Unit)
}
