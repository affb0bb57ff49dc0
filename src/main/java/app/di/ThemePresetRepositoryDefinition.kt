/*
 * Koin definition returning ThemePresetRepositoryImpl, built from two dependencies resolved by
 * type from the calling scope.
 */
package app.di

import app.repository.theme.ThemePresetRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ThemePresetRepositoryDefinition : Function2<Scope, DefinitionParameters, ThemePresetRepositoryImpl> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ThemePresetRepositoryImpl {
        return ThemePresetRepositoryImpl(scope.get(), scope.get())
    }
}
