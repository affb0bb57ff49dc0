/*
 * Koin definition constructing WatermarkPaint from a single dependency resolved by type.
 */
package app.di

import app.glide.WatermarkPaint
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object WatermarkPaintDefinition : Function2<Scope, DefinitionParameters, WatermarkPaint> {
    override fun invoke(scope: Scope, params: DefinitionParameters): WatermarkPaint {
        return WatermarkPaint(scope.get())
    }
}
