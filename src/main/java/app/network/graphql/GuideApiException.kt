package app.network.graphql

/**
 * The message and the optional cause are both passed to Throwable.
 */
class GuideApiException(message: String, e: Throwable?) : Throwable(message, e)
