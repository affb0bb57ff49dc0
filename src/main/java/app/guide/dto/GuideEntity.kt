package app.guide.dto

import app.guide.model.LinkedGuide
import app.guide.model2.Step

/**
 * A guide entry with its media, place, products and linked guide.
 */
class GuideEntity {
    var guideId: String = ""

    var number: Int? = null
    var title: String? = null
    var media: List<MediaEntity>? = null
    var placeEntity: PlaceEntity? = null
    var cardType: Step.StepType? = null

    /**
     * Holds a linked guide reference, despite the property name.
     */
    var location: LinkedGuide? = null

    var pageCount: Int? = null

    var products: List<ProductInstanceEntity>? = null
}
