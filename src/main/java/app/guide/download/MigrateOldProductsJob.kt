package app.guide.download

import app.guide.model2.ProgressState
import app.selredex.entity.SelreDexWithRelations
import kotlinx.coroutines.CoroutineScope

/**
 * For the given guide, replaces the products whose ids start with "resource-"
 * with newly created products.
 */
class MigrateOldProductsJob(
    private val viewModel: DownloadValrivelViewModel,
    private val guide: SelreDexWithRelations
) {
    /**
     * ioScope is passed on to the step that creates the replacement products.
     */
    suspend operator fun invoke(ioScope: CoroutineScope) {
        // Without a products card there is nothing to migrate, so no state is posted.
        val resourcesCard = viewModel.productsMigrationAgent.findProductsCard(guide) ?: return

        // Find the products to migrate.
        val productsToMove = viewModel.productsMigrationAgent
            .filterProductsByPrefix(resourcesCard, "resource-")
        val oldIds = productsToMove.map { it.productId }
        // Returning here, before the blocking state is posted, leaves the screen unblocked when no
        // product has the prefix.
        if (oldIds.isEmpty()) {
            return
        }

        viewModel.stateLiveData.postValue(ProgressState.Blocking())

        // Entries are built from the old ids in the same order as productsToMove.
        val newProducts = viewModel.productsMigrationAgent.buildProductEntries(
            productIds = oldIds,
            useOriginalMedia = false
        )

        // Create products and update links.
        val currentByOldId = viewModel.productsMigrationAgent
            .createProductsAndReplaceOld(ioScope, newProducts)

        // Create new links between the card and the new products.
        resourcesCard.products = viewModel.productsMigrationAgent
            .replaceProductIds(productsToMove, currentByOldId)
    }
}
