package app.progress

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * combiner gets the incoming value first and source.value as T second.
 */
class CombineObserver<T>(
    private val mediator: MediatorLiveData<T>,
    liveData: LiveData<*>,
    private val combiner: (value1: T, value2: T) -> T,
    private val source: LiveData<T>) : Observer<T> {

    override fun onChanged(value: T) {
        mediator.setValue(combiner(value, source.value as T))
    }
}
