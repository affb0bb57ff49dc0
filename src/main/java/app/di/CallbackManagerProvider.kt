/*
 * Returns a new Facebook CallbackManager from the SDK's factory on every invocation, with no state
 * kept here.
 */
package app.di

import com.facebook.CallbackManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CallbackManagerProvider : Function2<Scope, DefinitionParameters, CallbackManager> {
    override fun invoke(scope: Scope, params: DefinitionParameters): CallbackManager {
        return CallbackManager.Factory.create()
    }
}
