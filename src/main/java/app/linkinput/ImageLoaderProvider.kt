package app.linkinput

import app.glide.ImageLoader
import org.koin.core.scope.Scope

internal class ImageLoaderProvider(
  private val scope: Scope
) : () -> ImageLoader {
  /**
   * The loader is resolved from the scope on every call, not when this is created.
   */
  override fun invoke(): ImageLoader = scope.get()
}
