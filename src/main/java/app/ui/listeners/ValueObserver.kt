/*
 * Observer that passes each value to callback and ignores its result.
 */
package app.ui.listeners

import androidx.lifecycle.Observer

class ValueObserver(val callback: (Any?) -> Any?) : Observer<Any> {
    override fun onChanged(value: Any?) {
        callback(value)
    }
}
