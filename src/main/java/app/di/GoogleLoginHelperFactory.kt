/*
 * Koin definition that constructs a new GoogleLoginHelper with no arguments, taking nothing from
 * the scope or the definition parameters.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import app.login.google.GoogleLoginHelper
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

object GoogleLoginHelperFactory : Lambda<GoogleLoginHelper>(2), Function2<Scope, DefinitionParameters, GoogleLoginHelper> {
    override fun invoke(scope: Scope, params: DefinitionParameters): GoogleLoginHelper {
        return GoogleLoginHelper()
    }
}
