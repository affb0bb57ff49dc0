package app.di

import org.koin.core.parameter.DefinitionParameters
import android.content.Context
import app.rate.prompt.RatePromptManager
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

object ContextBoundFactory : Lambda<Any>(2), Function2<Scope, DefinitionParameters, Any> {
    override fun invoke(scope: Scope, params: DefinitionParameters): Any {
        // The Context is resolved by type from the scope, so a Context definition must exist.
        val context = scope.get<Context>()
        return RatePromptManager(context)
    }
}
