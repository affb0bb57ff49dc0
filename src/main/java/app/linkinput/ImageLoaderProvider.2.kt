package app.linkinput

import app.glide.ImageLoader
import kotlin.jvm.internal.Lambda

class ImageLoaderProvider(
  private val scope: org.koin.core.scope.Scope,
  qualifier: org.koin.core.qualifier.Qualifier?,
  parameters: Function0<*>?
) : Lambda<ImageLoader>(0), Function0<ImageLoader> {
  /**
   * qualifier and parameters are not passed on; each call delegates to scope.
   */
  override fun invoke(): ImageLoader = scope.b(ImageLoader::class, null, null)
}
