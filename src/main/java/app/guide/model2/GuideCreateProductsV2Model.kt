/*
 * Products-card list entry with its theme and order.
 */
package app.guide.model2

import app.selredex.entity.LocalProductV2InstanceWrapper
import app.selredex.entity.ThemeEntity

data class GuideCreateProductsV2Model(
    val products: List<LocalProductV2InstanceWrapper>,
    override val theme: ThemeEntity?,
    override val orderNumber: Int?
) : GuideCreateItem {
    /**
     * Mutable and declared outside the constructor, so equals and copy ignore it.
     */
    override var cardType: Step.StepType = Step.StepType.PRODUCTS_V2
}
