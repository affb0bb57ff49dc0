/*
 * Koin definition that returns a Gson with default settings, built without scope lookups or
 * parameters.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import com.google.gson.Gson
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

object GsonFactory : Lambda<Gson>(2), Function2<Scope, DefinitionParameters, Gson> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Gson {
        return Gson()
    }
}
