package app.di

import app.prefs.AppPrefs
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds the one AppPrefs of the container on the app's context and the bound Gson.
 */
object AppPrefsFactory : Function2<Scope, DefinitionParameters, AppPrefs> {
    override fun invoke(scope: Scope, params: DefinitionParameters): AppPrefs =
        AppPrefs(scope.androidContext(), scope.get())
}
