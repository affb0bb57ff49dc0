/*
 * Koin definition building UserProductsViewModel from a product repository and session storage,
 * both resolved through get().
 */
package app.di

import app.myproducts.list.UserProductsViewModel
import org.koin.core.definition.Definition

val UserProductsViewModelDefinition: Definition<UserProductsViewModel> = {
    UserProductsViewModel(
        productRepository = get(),
            sessionStorage = get()
    )
}
