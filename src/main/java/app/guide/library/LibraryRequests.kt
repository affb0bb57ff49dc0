package app.guide.library

import app.data.base.BaseRepository2
import app.prefs.Data

/** [BaseRepository2.performApolloRequest] with its steps named request and transform, as the library repository calls it. */
suspend fun <T, R> BaseRepository2.performApolloRequest(
    request: suspend () -> Data<T>,
    transform: suspend (T?) -> R?
): Data<R> = performApolloRequest(request, mapCall = transform)
