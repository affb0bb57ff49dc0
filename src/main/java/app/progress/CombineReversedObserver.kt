package app.progress

import androidx.lifecycle.LiveData
import k3.q.b0
import k3.q.y

/**
 * The order is reversed: source.d() goes first and the incoming value second.
 */
class CombineReversedObserver<T>(
    private val mediator: y<T>,
    private val source: LiveData<T>,
    private val combiner: (value1: T, value2: T) -> T,
    liveData: LiveData<*>) : b0<T> {

    override fun onChanged(value: T) {
        mediator.m(combiner(source.d(), value))
    }
}
