/*
 * Koin definition constructing StyleColorViewModel from its single dependency, resolved by type;
 * parameters are ignored.
 */
package app.di

import app.guide.stylecolor.StyleColorViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object StyleColorViewModelDefinition :
    Function2<Scope, DefinitionParameters, StyleColorViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): StyleColorViewModel {
        return StyleColorViewModel(scope.get())
    }
}
