/*
 * Lets a fragment use the view model of its activity or of its parent fragment instead of its own,
 * chosen by shareType on first read of viewModel.
 */
package app.base

import app.util.ViewUtils
import kotlin.reflect.KClass

abstract class BaseSharedViewModelFragment<T : BaseViewModel>(
    private val modelClass: KClass<T>,
    private val shareType: ShareType = ShareType.Activity
) : BaseViewModelFragment<T>(modelClass) {
    enum class ShareType { Fragment, Activity }

    override val viewModel: T by ViewUtils.lazyViewModel {
        when (shareType) {
            ShareType.Activity -> activityViewModel(modelClass).value
            // Fragment sharing needs the parent to be one of these two fragment types; any other
            // parent makes the second cast throw.
            ShareType.Fragment -> (requireParentFragment() as? BaseViewModelFragment<T>)?.viewModel
                ?: (requireParentFragment() as BindingViewModelFragment<T, *>).viewModel
        }
    }
}
