/*
 * Binding fragment base whose getViewModel returns a ViewModel owned elsewhere. Depending on
 * shareType, this is either the parent fragment's ViewModel or an activity-scoped Koin instance,
 * and it is resolved once, on first use.
 */
package app.base

import androidx.viewbinding.ViewBinding
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

abstract class ShareViewModelFragment<T : BaseViewModel, VB : ViewBinding>(
    private val viewModelClass: KClass<T>,
    private val shareType: ShareType = ShareType.Activity
) : BindingViewModelFragment<T, VB>(viewModelClass) {

    enum class ShareType {
        Fragment,
        Activity
    }

    private val sharedViewModel: T by lazy {
        when (shareType) {
            ShareType.Fragment -> {
                // requireParentFragment throws when there is no parent, and a parent of neither
                // base type fails the cast.
                val vm = requireParentFragment()
                if(vm is BaseViewModelFragment<*>) {
                    (vm as BaseViewModelFragment<T>).viewModel
                } else {
                    (vm as BindingViewModelFragment<T, *>).getViewModel()
                }

            }
            ShareType.Activity ->  {
                sharedViewModel(clazz = viewModelClass).value
            }
        }
    }

    open override fun getViewModel() = sharedViewModel

    open override fun onDestroyView() {
        super.onDestroyView()
    }

}
