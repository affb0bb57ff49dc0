package app.disposable

/**
 * Interface describing type able to dispose itself
 */
interface Disposable {

    /**
     * Disposes this instance
     */
    fun dispose()
}
