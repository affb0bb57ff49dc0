/*
 * Koin definition building ThemePresetViewModel from one dependency resolved by type; definition
 * parameters go unused.
 */
package app.di

import app.guide.style.preset.ThemePresetViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ThemePresetViewModelDefinition : Function2<Scope, DefinitionParameters, ThemePresetViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ThemePresetViewModel {
        return ThemePresetViewModel(
            scope.get()
        )
    }
}
