package app.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes

/** [layout] inflated on its own, e.g. as a dialog's view. */
fun Context.inflateView(@LayoutRes layout: Int): View = LayoutInflater.from(this).inflate(layout, null)
