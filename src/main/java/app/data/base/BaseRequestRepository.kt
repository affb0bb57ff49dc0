/*
 * Turns remote calls into `Data` results, either as `LiveData` streams or as a direct suspend
 * result. The LiveData variants always emit a loading state first. The callback path can emit a
 * locally read value, then runs the call, maps it, saves any non-null mapped value and emits it
 * together with the call's error. The HTTP path turns thrown exceptions, successful bodies and
 * error bodies into a single `Data` emission. Error bodies are parsed with the subclass-supplied
 * `Gson`, and `GENERIC_ERROR` is used whenever parsing or type lookup fails.
 */
package app.data.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.guide.model2.ApiError
import app.prefs.Data
import app.prefs.ServiceException
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import org.koin.core.component.KoinComponent
import retrofit2.Response

abstract class BaseRequestRepository : KoinComponent {

    fun <T, R> performRequest(
        apolloCall: suspend () -> Data<T>,
        mapCall: suspend (T?) -> R?,
        saveCall: (suspend (R) -> Unit)?
    ): LiveData<Data<R>> {
        // Passing a null readCall means observers see only loading and then the remote result.
        return performRequestWithCallback(apolloCall, mapCall, saveCall, null)
    }

    fun <T, R> performRequestWithCallback(
        apolloCall: suspend () -> Data<T>,
        mapCall: suspend (T?) -> R?,
        saveCall: (suspend (R) -> Unit)?,
        readCall: (suspend () -> R?)?
    ): LiveData<Data<R>> {
        return liveData(Dispatchers.IO) {
            emit(Data(loading = true))
            if (readCall != null)
                // Emitted before the remote call so observers get stored data while the request
                // runs; a null read still emits an empty `Data`.
                emit(Data(data = readCall()))
            val callResult = apolloCall()
            val data = mapCall(callResult.data)
            val mappedValue = Data(data = data, error = callResult.error)
            // Saving is skipped when mapping yields null, so a failed call leaves stored data
            // unchanged; the save finishes before the final emit.
            mappedValue.data?.let { saveCall?.invoke(it) }
            emit(mappedValue)
        }
    }

    suspend fun <T, R> performApolloRequest(
        apolloCall: suspend () -> Data<T>,
        mapCall: suspend (T?) -> R?
    ): Data<R> {
        // No loading state or saving here, and exceptions thrown by apolloCall reach the caller.
        val apiResponse = apolloCall()
        val data = mapCall(apiResponse.data)
        return Data(data = data, error = apiResponse.error)
    }

    fun <T> performHttpRequest(
        errorCallback: (Response<T>) -> Throwable? = { null },
        call: suspend () -> Response<T>
    ): LiveData<Data<T>> {
        return liveData(Dispatchers.IO) {
            emit(Data(loading = true))

            val apiResponse = try {
                call()
            } catch (e: Throwable) {
                emit(Data(error = e))
                // Ends the block so only the error is emitted after loading.
                return@liveData
            }

            if (apiResponse.isSuccessful) {
                emit(Data(data = apiResponse.body()))
                return@liveData
            }

            // The callback decides first for non-successful responses; returning null falls
            // through to parsing the error body.
            val callbackError = errorCallback(apiResponse)
            if (callbackError != null) {
                emit(Data(error = callbackError))
                return@liveData
            }

            // Try to parse error
            val rawError = apiResponse.errorBody()?.string()
            if (rawError == null) {
                val e = ServiceException(ServiceException.ErrorType.GENERIC_ERROR, apiResponse)
                emit(Data(error = e))
                return@liveData
            }
            // The error body may be a list of errors or a single error object
            val errorResponse: ApiError? = try {
                // An empty array, a null `Gson` or a parse failure gives null and falls to the
                // single-object parse below.
                getGson()?.fromJson(rawError, Array<ApiError>::class.java)?.getOrNull(0)
            } catch (ex: Exception) {
                null
            } ?: try {
                getGson()?.fromJson(rawError, ApiError::class.java)
            } catch (ex: Exception) {
                null
            }

            if (errorResponse == null) {
                val e = ServiceException(ServiceException.ErrorType.GENERIC_ERROR, apiResponse)
                emit(Data(error = e))
                return@liveData
            }

            val errorType = try {
                // A null or unmatched error name throws IllegalArgumentException and maps to
                // `GENERIC_ERROR`.
                ServiceException.ErrorType.valueOf(errorResponse.error.orEmpty())
            } catch (e: IllegalArgumentException) {
                ServiceException.ErrorType.GENERIC_ERROR
            }
            val se = ServiceException(errorType, apiResponse)
            emit(Data(error = se))
        }
    }

    /**
     * Returning null makes both body parses yield null, so each unhandled error becomes
     * `GENERIC_ERROR`.
     */
    abstract fun getGson(): Gson?

}
