package app.data.base

import app.prefs.Data

/** A repository's call that gives its result as Data (BaseRequestRepository.performApolloRequest's apolloCall). */
typealias ReturnsResult<T> = suspend () -> Data<T>
