/*
 * Returns the Facebook SDK's process-wide LoginManager from getInstance rather than building one,
 * so every lookup gets the same object.
 */
package app.di

import com.facebook.login.LoginManager
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LoginManagerProvider : Function2<Scope, DefinitionParameters, LoginManager> {
    override fun invoke(scope: Scope, params: DefinitionParameters): LoginManager {
        return LoginManager.getInstance()
    }
}
