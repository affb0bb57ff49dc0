package app.data.base

import app.prefs.Data

/** [BaseRepository2.performApolloRequest] with its mapping step named mapper, as the product repository calls it. */
suspend fun <T, R> BaseRepository2.performApolloRequest(
    apolloCall: suspend () -> Data<T>,
    mapper: suspend (T?) -> R?
): Data<R> = performApolloRequest(apolloCall, mapCall = mapper)
