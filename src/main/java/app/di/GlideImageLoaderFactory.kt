/*
 * Returns a GlideImageLoader typed as the ImageLoader interface.
 */
package app.di

import app.glide.GlideImageLoader
import app.glide.ImageLoader
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The app's one ImageLoader: Glide's.
 */
object GlideImageLoaderFactory : Function2<Scope, DefinitionParameters, ImageLoader> {
    /**
     * Scope and params are unused; no dependency is resolved, so a new instance is built on each
     * call.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): ImageLoader = GlideImageLoader()
}
