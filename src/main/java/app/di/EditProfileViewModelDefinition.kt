/*
 * Koin definition that builds EditProfileViewModel, resolving each of its four constructor
 * dependencies through get() by parameter type.
 */
package app.di

import feature.editprofile.ui.EditProfileViewModel
import org.koin.core.definition.Definition

val EditProfileViewModelDefinition: Definition<EditProfileViewModel> = {
    EditProfileViewModel(
        sessionStorage = get(),
            userRepository = get(),
            mediaUploadManager = get(),
            intercomIntegration = get()
    )
}
