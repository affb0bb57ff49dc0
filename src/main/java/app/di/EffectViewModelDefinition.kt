/*
 * Returns a fresh EffectViewModel with no injected dependencies, and reads neither the scope nor
 * the parameters.
 */
package app.di

import app.effect.menu.EffectViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object EffectViewModelDefinition : Function2<Scope, DefinitionParameters, EffectViewModel> {

    override operator fun invoke(`$this$viewModel`: Scope, it: DefinitionParameters) = EffectViewModel()
}
