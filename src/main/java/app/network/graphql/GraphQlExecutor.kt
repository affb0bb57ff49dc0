package app.network.graphql

import app.prefs.Data
import app.prefs.ServiceException
import app.core.ApolloClient
import com.apollographql.apollo.api.Response

class GraphQlExecutor(val apolloClient: ApolloClient) {

  /**
   * Any Exception thrown inside block is returned as Data(exception = e) instead of propagating.
   * This includes failures in the request or in the mapper.
   */
  suspend fun <T> exceptionHandler(block: suspend () -> Data<T>): Data<T> {
    return try {
      block()
    } catch (e: Exception) {
      Data(exception = e)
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
        exception = ServiceException(
          errorType = errorType,
          errors = response.errors ?: emptyList()
        )
      )
    } else {
      Data(data = mapper(response))
    }
  }
}
