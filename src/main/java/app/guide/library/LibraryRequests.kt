package app.guide.library

import app.data.base.BaseRequestRepository
import app.prefs.Data

/** [BaseRequestRepository.performApolloRequest] with its steps named request and transform, as the library repository calls it. */
suspend fun <T, R> BaseRequestRepository.performApolloRequest(
    request: suspend () -> Data<T>,
    transform: suspend (T?) -> R?
): Data<R> = performApolloRequest(request, mapCall = transform)
