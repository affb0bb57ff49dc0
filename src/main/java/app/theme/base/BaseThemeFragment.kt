/*
 * Like BaseFragment, but the view model comes from the activity scope, so fragments of the same
 * class share one instance. It is still linked to MainViewModel.
 */
package app.theme.base

import androidx.viewbinding.ViewBinding
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import kotlin.reflect.KClass

abstract class BaseThemeFragment<T : BaseViewModel, VB : ViewBinding>(cls: KClass<T>) :
    BaseFragment<T, VB>(cls) {

    private val sharedModel: T by lazy {
        getSharedViewModel(clazz = cls).apply {
            mainViewModel = themeViewModelOwner
        }
    }

    override fun getViewModel(): T = sharedModel

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
