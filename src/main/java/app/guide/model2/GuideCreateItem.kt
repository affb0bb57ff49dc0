/*
 * Common shape of guide creation list entries: order, theme and card type.
 */
package app.guide.model2

import app.selredex.entity.ThemeEntity

interface GuideCreateItem {
    val orderNumber: Int?
    val theme: ThemeEntity?
    val cardType: Step.StepType
}
