package app.linkinput

import app.glide.ImageLoader

class InjectedMediaStoreProvider2(
    val scope: s3.d.b.m.a,
    qualifier: s3.d.b.k.a?,
    parameters: (() -> Any?)?
) : () -> ImageLoader {
    override fun invoke(): ImageLoader {
        // Qualifier and parameters are ignored; both are always passed as null here.
        return scope.b(ImageLoader::class, null, null)
    }
}
