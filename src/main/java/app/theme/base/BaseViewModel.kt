/*
 * View model base that holds the shared MainViewModel, which fragments assign after creation.
 */
package app.theme.base

abstract class BaseViewModel : app.base.BaseViewModel() {
    lateinit var mainViewModel: MainViewModel
}
