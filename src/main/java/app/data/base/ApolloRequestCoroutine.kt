package app.data.base

/**
 * Suspending step of an Apollo request that hands back the value it receives.
 */
val apolloRequestCoroutine: suspend (Any?) -> Any? = { result -> result }
