package app.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleEventLiveData<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, object : Observer<T> {
            override fun onChanged(t: T) {
                // Only one observer consumes each value. A re-subscription does not replay it,
                // because the flag is already cleared.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t)
                }
            }
        })
    }

    /** Publishes value to the one observer that consumes it (on the main thread). */
    fun send(value: T) {
        this.value = value
    }

    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }
}

/** The same single-delivery LiveData under the name the view models use. */
typealias SingleLiveEvent<T> = SingleEventLiveData<T>
