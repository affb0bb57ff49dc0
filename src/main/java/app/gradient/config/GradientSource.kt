/*
 * Declares the sources of cover gradients and theme gradient setup, including picking one cover
 * gradient by index.
 */
package app.gradient.config

import app.config.remote.GradientConfig.CoverGradient
import app.config.remote.GradientConfig.ThemeSetup

interface GradientSource {
    fun getCoverGradients(): List<CoverGradient>
    fun getThemeGradientsSetup(): ThemeSetup
    fun getCoverGradient(index: Long): CoverGradient
}
