/*
 * Koin definition that creates a PickViewModel with no dependencies, ignoring both the scope and
 * the definition parameters.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import app.media.pick.PickViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

object PickViewModelFactory : Lambda<Any>(2), Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        return PickViewModel()
    }
}
