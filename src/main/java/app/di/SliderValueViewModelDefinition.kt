/*
 * Koin definition building SliderValueViewModel from one repository resolved through get().
 */
package app.di

import app.guide.speed.SliderValueViewModel
import org.koin.core.definition.Definition

val SliderValueViewModelDefinition: Definition<SliderValueViewModel> = {
    SliderValueViewModel(
        selreDexRepository = get()
    )
}
