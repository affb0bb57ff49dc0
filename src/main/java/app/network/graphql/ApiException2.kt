/*
 * A Throwable with a message and an optional cause; only code in this module can construct it.
 */
package app.network.graphql

class ApiException2 internal constructor(message: String, e: Throwable?) : Throwable(message, e)
