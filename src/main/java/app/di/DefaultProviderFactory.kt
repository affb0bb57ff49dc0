package app.di

import app.media.pick.PickViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * PickViewModel takes no dependencies, so each call returns a fresh instance.
 */
object DefaultProviderFactory : Lambda<Any>(2), Function2<Scope, s3.d.b.j.a, Any> {
    override fun invoke(scope: Scope, params: s3.d.b.j.a): Any {
        return PickViewModel()
    }
}
