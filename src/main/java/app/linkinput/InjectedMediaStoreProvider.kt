/*
 * Function object that resolves an ImageLoader from the given Koin scope on each call, passing a
 * null qualifier and null parameters.
 */
package app.linkinput

import app.glide.ImageLoader

class InjectedMediaStoreProvider(
    val scope: org.koin.core.scope.Scope,
    qualifier: org.koin.core.qualifier.Qualifier?,
    parameters: (() -> Any?)?
) : () -> ImageLoader {
    override fun invoke(): ImageLoader {
        return scope.get(ImageLoader::class, null, null)
    }
}
