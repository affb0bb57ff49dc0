/*
 * Koin definition that gathers the Facebook SDK's LoginManager and CallbackManager plus Gson from
 * the scope and hands them, in that order, to FacebookLoginHelper; it ignores its parameters.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import app.data.repository.facebook.FacebookLoginHelper
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.google.gson.Gson
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

object FacebookLoginHelperFactory : Lambda<Any>(2), Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        val loginManager = scope.get<LoginManager>()
        val callbackManager = scope.get<CallbackManager>()
        val gson = scope.get<Gson>()
        return FacebookLoginHelper(loginManager, callbackManager, gson)
    }
}
