/*
 * Provides a shared no-argument predicate that always answers false.
 */
package app.video.ffmpeg

object AlwaysFalse : () -> Boolean {
    override fun invoke(): Boolean {
        return false
    }
}
