package app.di

import android.content.Context
import org.koin.core.parameter.DefinitionParameters
import app.music.repository.SongRepositoryImpl
import app.prefs.AppPrefs
import com.google.gson.Gson
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

/**
 * Builds a SongRepositoryImpl whose first argument comes from scope.get<Context>(), followed by AppPrefs and
 * Gson.
 */
object SongRepositoryFactory : Lambda<Any>(2), Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        val context = scope.get<Context>()
        val prefs = scope.get<AppPrefs>()
        val gson = scope.get<Gson>()
        return SongRepositoryImpl(context, prefs, gson)
    }
}
