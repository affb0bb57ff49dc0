/*
 * Observer that hands one value to onChange and then stops observing.
 */
package app.ui.listeners

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

class LiveDataObserver<T>(
    val owner: LifecycleOwner,
    val onChange: (T?) -> Unit,
    val liveData: LiveData<T?>
) : Observer<T> {
    override fun onChanged(value: T?) {
        onChange(value)
        // removeObservers drops every observer this owner has on liveData, not only this one.
        liveData.removeObservers(owner)
    }
}
