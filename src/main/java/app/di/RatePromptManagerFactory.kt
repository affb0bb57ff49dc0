/*
 * Koin definition whose declared result is RatePromptPolicy but whose value is a RatePromptManager
 * built from the scope's Context, so callers see only the policy type.
 */
package app.di

import app.rate.prompt.RatePromptPolicy
import org.koin.core.parameter.DefinitionParameters
import android.content.Context
import app.rate.prompt.RatePromptManager
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

object RatePromptManagerFactory : Lambda<RatePromptPolicy>(2), Function2<Scope, DefinitionParameters, RatePromptPolicy> {
    override fun invoke(scope: Scope, params: DefinitionParameters): RatePromptPolicy {
        val context = scope.get<Context>()
        return RatePromptManager(context)
    }
}
