@file:JvmName("FragmentNavigation")

package app.base

import android.view.View
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import com.valrivel.android.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.reflect.KClass

// Top-level forms of the host's members, for the callers that import them.

fun ActivityHost.showFragment(fragment: Fragment, contentId: Int = R.id.fragmentContainer) =
    showFragment(fragment, contentId, null)

fun BaseActivity.showFragmentWithOptions(
    fragmentToShow: Fragment,
    backStack: Boolean = false,
    animate: FragmentAnimation? = null,
    allowStateLoss: Boolean = false,
    fragmentManager: FragmentManager = supportFragmentManager,
    id: Int = R.id.fragmentContainer,
    stackName: String? = null,
    sharedElements: List<View>? = null
) = showFragmentWithOptions(fragmentToShow, backStack, animate, allowStateLoss, fragmentManager, id, stackName, sharedElements)

fun setupToolbar(host: BaseActivity, indicator: IndicatorType, title: CharSequence? = null, toolbar: Toolbar? = null, light: Boolean = false) =
    host.setupToolbar(indicator, title, toolbar, light)

/** The activity's own view model of this class (Koin). */
fun <T : ViewModel> ComponentActivity.scopedViewModel(clazz: KClass<T>): Lazy<T> = viewModel(clazz = clazz)

/** The view model of this class shared through the fragment's activity (Koin). */
fun <T : ViewModel> Fragment.activityViewModel(clazz: KClass<T>): Lazy<T> = sharedViewModel(clazz = clazz)
