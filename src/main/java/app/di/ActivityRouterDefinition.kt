package app.di

import b.r.a.d
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ActivityRouterDefinition : Function2<Scope, DefinitionParameters, d> {
    override fun invoke(scope: Scope, params: DefinitionParameters): d {
        // The caller must pass a k3.b.c.h as the first parameter, or the cast fails.
        val activity = params.component1<k3.b.c.h>()
        return d(activity)
    }
}
