package app.progress

import androidx.lifecycle.LiveData
import k3.q.b0
import k3.q.y

/**
 * combiner gets the incoming value first and source.d() second.
 */
class CombineObserver<T>(
    private val mediator: y<T>,
    liveData: LiveData<*>,
    private val combiner: (value1: T, value2: T) -> T,
    private val source: LiveData<T>) : b0<T> {

    override fun onChanged(value: T) {
        mediator.m(combiner(value, source.d()))
    }
}
