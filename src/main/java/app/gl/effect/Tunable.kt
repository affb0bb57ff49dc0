/*
 * Contract for effects whose intensity and alpha can be set as floats.
 */
package app.gl.effect

interface Tunable {
    fun setIntensity(intensity: Float)
    fun setAlpha(alpha: Float)
}
