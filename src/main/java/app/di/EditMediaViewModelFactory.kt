/*
 * Koin definition that resolves FileManager, FileDownloader and ImageProcessor from the scope and
 * passes them in that order to EditMediaViewModel; its parameters are ignored.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import app.files.FileManager
import app.glide.ImageProcessor
import app.guide.editmedia.EditMediaViewModel
import app.network.graphql.FileDownloader
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

object EditMediaViewModelFactory : Lambda<Any>(2), Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        // If the scope lacks any of these definitions, get throws and no view model is returned.
        val fileManager = scope.get<FileManager>()
        val fileDownloader = scope.get<FileDownloader>()
        val imageProcessor = scope.get<ImageProcessor>()
        return EditMediaViewModel(fileManager, fileDownloader, imageProcessor)
    }
}
