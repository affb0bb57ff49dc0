package app.core.util

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** Gives the fragment a new arguments bundle that [writer] fills. */
fun Fragment.setArguments(writer: (Bundle) -> Unit) {
    arguments = Bundle().also(writer)
}

/** Observes [liveData] for this owner's lifetime; null values don't reach [observer]. */
fun <T> LifecycleOwner.observeNonNull(liveData: LiveData<T>, observer: (T) -> Unit) =
    liveData.observe(this) { value -> value?.let(observer) }
