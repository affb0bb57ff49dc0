package app.di

import app.login.google.GoogleLoginHelper
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * GoogleLoginHelper takes no dependencies, so each call returns a new instance.
 */
object EmptyCacheFactory : Lambda<Any>(2), Function2<Scope, s3.d.b.j.a, Any> {
    override fun invoke(scope: Scope, params: s3.d.b.j.a): Any {
        return GoogleLoginHelper()
    }
}
