/*
 * Koin definition building a ProductLibraryViewModel around the scope's ProductDataStore, the only
 * dependency it resolves; the definition parameters go unused.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import app.guide.products.ProductLibraryViewModel
import app.product.repository.ProductDataStore
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

object ProductLibraryViewModelFactory : Lambda<Any>(2), Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        val productDataStore = scope.get<ProductDataStore>()
        return ProductLibraryViewModel(productDataStore)
    }
}
