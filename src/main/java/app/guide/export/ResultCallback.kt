/*
 * Single-method callback that receives a nullable string result.
 */
package app.guide.export

fun interface ResultCallback {
    fun onResult(result: String?)
}
