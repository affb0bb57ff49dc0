/*
 * Holds a value, an error and a loading flag together, with inline helpers that run a block only
 * when their own condition holds. Data and error can both be set, and each helper checks only its
 * own field.
 */
package app.prefs

class Data<T>(
    val data: T? = null,
    val error: Throwable? = null,
    val loading: Boolean = false
) {

    val hasData get() = data != null
    val hasError get() = error != null

    inline fun onError(block: (Throwable) -> Unit) {
        if (error != null) {
            block(error)
        }
    }

    inline fun onData(block: (T) -> Unit) {
        if (data != null) {
            block(data)
        }
    }

    inline fun <D> map(block: (T) -> D): Data<D> {
        // Only a non-null value is transformed; the error and the loading flag are passed through
        // unchanged.
        return Data(data?.let { block(it) }, error, loading)
    }

    inline fun onEmpty(block: () -> Unit) {
        // Runs only when there is no value, no error and no loading in progress.
        if (data == null && error == null && !loading) {
            block()
        }
    }

    inline fun onNotLoading(block: () -> Unit) {
        if (!loading) {
            block()
        }
    }

    suspend inline fun onValueSuspend(block: suspend (T) -> Unit) {
        if (data != null) {
            block(data)
        }
    }

    override fun toString(): String = "Data(data=$data, error=$error, loading=$loading)"

}
