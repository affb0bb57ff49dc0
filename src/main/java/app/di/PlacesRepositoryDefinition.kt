/*
 * Builds ProductRepositoryImpl from a GraphQL executor and a selreDexDao, each resolved from the
 * Koin scope by the inferred constructor type.
 */
package app.di

import app.product.repository.ProductRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PlacesRepositoryDefinition :
    Function2<Scope, DefinitionParameters, ProductRepositoryImpl> {

    override operator fun invoke(`$this$single`: Scope, it: DefinitionParameters) =
        ProductRepositoryImpl(
            graphQlExecutor = `$this$single`.get(),
            selreDexDao = `$this$single`.get()
        )
}
