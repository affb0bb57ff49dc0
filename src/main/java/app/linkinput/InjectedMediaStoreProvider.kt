package app.linkinput

import app.glide.ImageLoader

class InjectedMediaStoreProvider(
    val scope: s3.d.b.m.a,
    qualifier: s3.d.b.k.a?,
    parameters: (() -> Any?)?
) : () -> ImageLoader {
    override fun invoke(): ImageLoader {
        // Qualifier and parameters are ignored; the lookup always passes null for both.
        return scope.b(ImageLoader::class, null, null)
    }
}
