package app.guide.create2

import app.selredex.entity.SelreDexWithRelations
import kotlinx.coroutines.coroutineScope

/**
 * Replaces the draft's old library products (ids starting with "resource-") on its products card
 * with newly created products, as MigrateOldProductsJob does for published guides, and saves the
 * card's new product links. A failed creation throws.
 */
suspend fun migrateDraftProductsContinuation(viewModel: GuideCreateViewModel, draft: SelreDexWithRelations?) = coroutineScope {
    val agent = viewModel.productsMigrationAgent
    val productsCard = draft?.let { agent.findProductsCard(it) } ?: return@coroutineScope
    val productsToMove = agent.filterProductsByPrefix(productsCard, "resource-")
    if (productsToMove.isEmpty()) return@coroutineScope
    val newProducts = agent.buildProductEntries(productsToMove.map { it.productId }, useOriginalMedia = false)
    val currentByOldId = agent.createProductsAndReplaceOld(this, newProducts)
    val moved = agent.replaceProductIds(productsToMove, currentByOldId)
    productsCard.products = productsCard.products.orEmpty().map { product -> moved.firstOrNull { it.id == product.id } ?: product }
    productsCard.card.productInstances = productsCard.products
    viewModel.guideRepository.saveDraft(draft.selreDex, false)
}
