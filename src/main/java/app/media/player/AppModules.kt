/*
 * Holds a shared mutable counter and a lazily created shared value.
 */
package app.media.player

object AppModules {
    @JvmField
    var counter = 0

    @JvmField
    val lazyInstance = lazy { b.h.i.j.a() }
}
