/*
 * Base for theme screens. Each screen gets its own view model from Koin, scoped to the fragment,
 * and that model is linked to a MainViewModel shared across the activity.
 */
package app.theme.base

import androidx.viewbinding.ViewBinding
import app.base.BaseFragment3
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import kotlin.reflect.KClass

abstract class BaseFragment<T : BaseViewModel, VB : ViewBinding>(cls: KClass<T>) :
    BaseFragment3<T, VB>(cls) {

    protected val themeViewModelOwner: MainViewModel by sharedViewModel(clazz = MainViewModel::class)

    /**
     * The link to MainViewModel is set on first access, before any caller sees the model.
     */
    private val themedViewModel: T by lazy {
        getViewModel(clazz = cls).apply {
            mainViewModel = themeViewModelOwner
        }
    }

    override fun getViewModel(): T = themedViewModel

    fun requireBaseActivity() = requireActivity() as app.base.BaseActivity

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
