package app.ui.anim

import android.animation.TimeInterpolator
import kotlin.math.pow
import kotlin.math.sin

/**
 *
 * E(t) = 2^(-10t) sin (t-s)(2pi)/p + 1
 *
 * A Interpolator controlling the amond of "bounce" by several parameters.
 *
 *
 * a >= 1: Amplitude
 * p = 0.3 : period
 */
class ElasticOutInterpolator @JvmOverloads constructor(
    private var amplitude: Double = 1.0,
    private var period: Double = 0.3
) : TimeInterpolator {

    /**
     * Requires amplitude >= 1, or asin(1/a) is NaN.
     */
    override fun getInterpolation(input: Float): Float {
        var a = amplitude
        var p = period

        // The endpoints are returned exactly. The formula at 1 gives only about 1 +
        // 2^-10·sin(...).
        if (input == 0f || input == 1f) {
            return input
        }
        // With a=1 and p=0.3, s=0.075. At t=0.5 that gives 2^-5 · sin(8.90) + 1 ≈ 0.03125 · 0.5 +
        // 1 ≈ 1.016.
        val s = p / (2 * Math.PI) * Math.asin(1 / a)
        return (a * 2.0.pow(
            -10 * input.toDouble()
        ) * sin((input - s) * 2 * Math.PI / p) + 1).toFloat()
    }

}
