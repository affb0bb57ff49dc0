/*
 * Reports a permission as refused by calling the callback with false.
 */
package app.playback

class CancelPermissionAction(private val callback: (Boolean) -> Unit) : () -> Unit {

    override fun invoke() {
        callback(false)
    }
}
