/*
 * Single-method interface, usable as a Kotlin lambda, that receives a changed float value.
 */
package app.linkinput

fun interface FloatCallback {
    fun onValueChanged(field: Float)
}
