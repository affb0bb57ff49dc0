package app.data.base

import app.prefs.Data

/** [BaseRequestRepository.performApolloRequest] with its mapping step named mapper, as the product repository calls it. */
suspend fun <T, R> BaseRequestRepository.performApolloRequest(
    apolloCall: suspend () -> Data<T>,
    mapper: suspend (T?) -> R?
): Data<R> = performApolloRequest(apolloCall, mapCall = mapper)
