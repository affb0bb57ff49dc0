/*
 * Each invoke resolves an ImageLoader from the given Koin scope, with no qualifier and no
 * parameters.
 */
package app.linkinput

import app.glide.ImageLoader
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class ImageLoaderLookup(
      private val scope: Scope,
      qualifier: Qualifier?,
      defaultValue: (()->Any?)?
) : Function0<Any?> {
    override fun invoke(): Any? {
        return scope.get<ImageLoader>(ImageLoader::class, null, null)
    }
}
