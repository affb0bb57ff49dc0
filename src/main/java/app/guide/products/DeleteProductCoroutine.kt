/*
 * Deletes the products files folder, then posts the given action to navigation.
 */
package app.guide.products

internal fun EnterProductViewModel.deleteProduct(product: ProductFormAction) {
    fileManager.deleteFilesDirFolder(productsFolder)
    navigation.value = product
}
