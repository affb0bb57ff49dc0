/*
 * A coroutine exception handler that reports any uncaught coroutine failure to the view model as
 * an error place state, under a context key the caller supplies.
 */
package app.guide.linkedaction

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LinkedActionExceptionHandler(
    private val viewModel: LinkedActionViewModel,
    key: CoroutineContext.Key<*>
) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        viewModel.placeState.postValue(PlaceState.Error(exception))
    }

}
