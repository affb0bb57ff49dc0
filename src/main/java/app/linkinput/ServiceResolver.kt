package app.linkinput

import app.glide.ImageLoader
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Each call fetches an ImageLoader from the scope again.
 */
class ServiceResolver(
        private val scope: Scope,
        qualifier: Qualifier?,
        parameters: ParametersDefinition?
) : () -> ImageLoader {

    // The lookup always runs without qualifier and parameters.
    override fun invoke(): ImageLoader = scope.get(ImageLoader::class, null, null)
}
