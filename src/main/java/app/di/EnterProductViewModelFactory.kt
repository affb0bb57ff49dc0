/*
 * Koin definition building an EnterProductViewModel from the scope's ProductDataStore, FileManager
 * and MediaUploadManager, resolved in that order; the definition parameters are not used.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import app.files.FileManager
import app.guide.products.EnterProductViewModel
import app.network.graphql.MediaUploadManager
import app.product.repository.ProductDataStore
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

object EnterProductViewModelFactory : Lambda<Any>(2), Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        // A failed lookup throws out of invoke before the later dependencies are resolved, so no
        // view model is created.
        val productDataStore = scope.get<ProductDataStore>()
        val fileManager = scope.get<FileManager>()
        val mediaUploadManager = scope.get<MediaUploadManager>()
        return EnterProductViewModel(productDataStore, fileManager, mediaUploadManager)
    }
}
