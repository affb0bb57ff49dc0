package app.di

import app.music.repository.SongRepositoryImpl
import app.prefs.AppPrefs
import com.google.gson.Gson
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import x.a.a.a.v0.m.u

/**
 * Builds a SongRepositoryImpl whose first argument comes from u.i(scope), followed by AppPrefs and
 * Gson.
 */
object ImageCacheFactory : Lambda<Any>(2), Function2<Scope, s3.d.b.j.a, Any> {
    override fun invoke(scope: Scope, params: s3.d.b.j.a): Any {
        val context = u.i(scope)
        val prefs = scope.get<AppPrefs>()
        val gson = scope.get<Gson>()
        return SongRepositoryImpl(context, prefs, gson)
    }
}
