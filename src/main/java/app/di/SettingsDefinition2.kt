package app.di

import feature.editprofile.ui.EditProfileViewModel

/**
 * Four named dependencies, all resolved through get() each time this lambda runs.
 */
val SettingsDefinition2: Definition<EditProfileViewModel> = {
    EditProfileViewModel(
        appPrefs = get(),
            userRepository = get(),
            mediaUploadManager = get(),
            intercomUserHelper = get()
    )
}
