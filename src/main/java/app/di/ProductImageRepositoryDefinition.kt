/*
 * Creates ProductImageRepositoryImpl with a graphQLApi that the Koin scope resolves by the
 * inferred constructor type; the parameters are ignored.
 */
package app.di

import app.product.repository.ProductImageRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProductImageRepositoryDefinition :
    Function2<Scope, DefinitionParameters, ProductImageRepositoryImpl> {

    override operator fun invoke(`$this$single`: Scope, it: DefinitionParameters) =
        ProductImageRepositoryImpl(
            graphQLApi = `$this$single`.get()
        )
}
