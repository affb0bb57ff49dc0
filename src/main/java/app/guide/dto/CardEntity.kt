package app.guide.dto

import app.guide.model.LinkedGuide
import app.guide.model.LinkedPlace
import app.guide.model2.Step
import app.valrivel.model.ProductV2Instance

/**
 * One card of a guide, e.g. a step or info card, with optional references to media, products,
 * a linked guide and a linked place.
 */
class CardEntity {

    /**
     * Empty until assigned; PublishedGuide.fromResponse fills it from the response card id.
     */
    var cardId: String = ""

    var title: String? = null
    var text: String? = null

    /** The order in which this card should appear */
    var position: Int? = null
    var media: MediaEntity? = null
    var linkedPlace: LinkedPlace? = null
    var stepNumber: Int? = null
    /**
     * When a response card carries several of products, info and step, the last one handled wins,
     * so step overrides info, which overrides products.
     */
    var type: Step.StepType? = null
    /**
     * Holds the linked guide, not a place; the place itself is in [linkedPlace].
     */
    var place: LinkedGuide? = null
    var products: List<ProductV2Instance>? = null
}
