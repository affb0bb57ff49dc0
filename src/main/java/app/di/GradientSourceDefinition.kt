/*
 * Koin definition returning GradientSourceImpl, constructed from one dependency that the scope
 * resolves by type.
 */
package app.di

import app.gradient.config.GradientSourceImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GradientSourceDefinition : Function2<Scope, DefinitionParameters, GradientSourceImpl> {
    override fun invoke(scope: Scope, params: DefinitionParameters): GradientSourceImpl {
        return GradientSourceImpl(scope.get())
    }
}
