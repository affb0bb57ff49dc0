package app.progress

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * The order is reversed: source.value as T goes first and the incoming value second.
 */
class CombineReversedObserver<T>(
    private val mediator: MediatorLiveData<T>,
    private val source: LiveData<T>,
    private val combiner: (value1: T, value2: T) -> T,
    liveData: LiveData<*>) : Observer<T> {

    override fun onChanged(value: T) {
        mediator.setValue(combiner(source.value as T, value))
    }
}
