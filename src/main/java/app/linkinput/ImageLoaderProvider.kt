/*
 * Supplies the ImageLoader from a Koin scope on each call; the secondary constructor ignores its
 * qualifier and parameters.
 */
package app.linkinput

import app.glide.ImageLoader
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class ImageLoaderProvider(
  private val scope: Scope
) : () -> ImageLoader {
  constructor(scope: Scope, qualifier: Qualifier?, parameters: Function0<*>?) : this(scope)

  override fun invoke(): ImageLoader = scope.get()
}
