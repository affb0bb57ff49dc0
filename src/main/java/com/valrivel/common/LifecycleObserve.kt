package com.valrivel.common

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** Hands each value of [liveData] to [observer] while this owner is started. */
fun <T> LifecycleOwner.observe(liveData: LiveData<T>, observer: (T) -> Unit) = liveData.observe(this) { observer(it) }
