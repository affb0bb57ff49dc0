/*
 * Koin definition that constructs an ImpressedGuidesBuffer with no arguments, so whether it is
 * shared depends only on how the module registers it.
 */
package app.di

import app.impression.model.ImpressedGuidesBuffer
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ImpressedGuidesBufferProvider : Function2<Scope, DefinitionParameters, ImpressedGuidesBuffer> {
    override fun invoke(
        `$this$single`: Scope,
        params: DefinitionParameters,
    ): ImpressedGuidesBuffer =
        ImpressedGuidesBuffer(
        )
}
