/*
 * Koin definition building GuideMetadataViewModel from three dependencies resolved by type; a
 * missing one fails when the model is requested.
 */
package app.di

import app.guide.tags.GuideMetadataViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GuideMetadataViewModelDefinition :
    Function2<Scope, DefinitionParameters, GuideMetadataViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): GuideMetadataViewModel {
        return GuideMetadataViewModel(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
