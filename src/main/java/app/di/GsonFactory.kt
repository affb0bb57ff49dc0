package app.di

import com.google.gson.Gson
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * Returns a new Gson with default settings on every call. The parameters are unused.
 */
object GsonFactory : Lambda<Any>(2), Function2<Scope, s3.d.b.j.a, Any> {
    override fun invoke(scope: Scope, params: s3.d.b.j.a): Any {
        return Gson()
    }
}
