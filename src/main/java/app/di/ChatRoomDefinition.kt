package app.di

import app.myproducts.list.UserProductsViewModel

/**
 * Each run yields a new UserProductsViewModel built from two get() lookups.
 */
val ChatRoomDefinition: Definition<UserProductsViewModel> = {
    UserProductsViewModel(
        productDataStore = get(),
            appPrefs = get()
    )
}
