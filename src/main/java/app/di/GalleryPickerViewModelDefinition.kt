/*
 * Builds GalleryPickerViewModel, resolving session storage and the media provider from the Koin
 * scope by the constructor's parameter types, and ignores the definition parameters.
 */
package app.di

import gallery.picker.GalleryPickerViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GalleryPickerViewModelDefinition : Function2<Scope, DefinitionParameters, GalleryPickerViewModel> {

    override operator fun invoke(`$this$viewModel`: Scope, it: DefinitionParameters) =
        GalleryPickerViewModel(
            sessionStorage = `$this$viewModel`.get(),
            mediaProvider = `$this$viewModel`.get()
        )
}
