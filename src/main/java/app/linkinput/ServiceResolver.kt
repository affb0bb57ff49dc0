/*
 * Fetches an ImageLoader from the given Koin scope, with the stored qualifier and parameters, each
 * time it is invoked.
 */
package app.linkinput

import app.glide.ImageLoader
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class ServiceResolver(
        private val scope: Scope,
        private val qualifier: Qualifier?,
        private val parameters: ParametersDefinition?
) : () -> ImageLoader {

    override fun invoke(): ImageLoader = scope.get(ImageLoader::class, qualifier, parameters)
}
