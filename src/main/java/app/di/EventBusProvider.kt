/*
 * Koin definition that builds a new EventBus with no arguments on each run, reading neither the
 * scope nor the parameters.
 */
package app.di

import app.prefs.EventBus
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EventBusProvider : Function2<Scope, DefinitionParameters, EventBus> {
    override fun invoke(
        `$this$factory`: Scope,
        params: DefinitionParameters,
    ): EventBus =
        EventBus(
        )
}
