package app.network.graphql

import app.prefs.Data
import app.prefs.ServiceException
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Response

/** The names the call wrappers use for the one executor. */
typealias GraphQLApi = GraphQlExecutor
typealias ValrivelGraphQLApi = GraphQlExecutor

class GraphQlExecutor(val apolloClient: ApolloClient) {

  /**
   * Any Exception thrown inside block is returned as Data(error = e) instead of propagating.
   * This includes failures in the request or in the mapper.
   */
  suspend fun <T> exceptionHandler(block: suspend () -> Data<T>): Data<T> {
    return try {
      block()
    } catch (e: Exception) {
      Data(error = e)
    }
  }

  /** Runs a call that gives its value directly (or throws), as Data. */
  @JvmName("exceptionHandlerOfValue")
  suspend fun <T> exceptionHandler(block: suspend () -> T): Data<T> = execute(block)

  /** A ServiceException (a Throwable, not an Exception) that the call throws is its Data's error too. */
  suspend fun <T> execute(block: suspend () -> T): Data<T> = exceptionHandler {
    try {
      Data(data = block())
    } catch (e: ServiceException) {
      Data(error = e)
    }
  }

  /**
   * Maps the response data; on errors a [ServiceException] is returned instead,
   * unless [returnDataOnError] is set and the response still carries data.
   */
  suspend fun <T, R> responseToData(
    response: Response<T>,
    returnDataOnError: Boolean = false,
    errorType: ServiceException.ErrorType = ServiceException.ErrorType.GENERIC_ERROR,
    mapper: suspend (Response<T>) -> R
  ): Data<R> {
    if (!response.hasErrors()) {
      return Data(data = mapper(response))
    }

    // When there are errors, partial data is mapped only if the caller opted in. Otherwise the
    // errors win even when data is present.
    return if (response.data == null || !returnDataOnError) {
      Data(
        error = ServiceException(
          type = errorType,
          errors = response.errors ?: emptyList()
        )
      )
    } else {
      Data(data = mapper(response))
    }
  }

  @JvmName("responseToDataOf")
  suspend fun <T, R> Response<T>.responseToData(mapper: suspend Response<T>.() -> R): Data<R> =
    responseToData(this, mapper = { it.mapper() })

  /**
   * The mapped value of [response]; its errors are thrown as the [ServiceException] that
   * [responseToData] gives (of [errorType], GENERIC_ERROR when null).
   */
  suspend fun <T, R> executeWithDefaults(
    response: Response<T>,
    returnDataOnError: Boolean = false,
    errorType: ServiceException.ErrorType? = null,
    mapper: suspend (Response<T>) -> R
  ): R {
    val result = responseToData(response, returnDataOnError, errorType ?: ServiceException.ErrorType.GENERIC_ERROR, mapper)
    result.error?.let { throw it }
    @Suppress("UNCHECKED_CAST")
    return result.data as R
  }

  @JvmName("executeResponseWithDefaults")
  suspend fun <T, R> Response<T>.executeWithDefaults(
    returnDataOnError: Boolean = false,
    errorType: ServiceException.ErrorType? = null,
    mapper: suspend (Response<T>) -> R
  ): R = executeWithDefaults(this, returnDataOnError, errorType, mapper)
}
