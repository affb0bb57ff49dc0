/*
 * Card data for one guide: id, title, optional cover and gradient.
 */
package app.guide.model2

import app.guide.model.GuideCover
import app.selredex.entity.LocalMediaEntity

data class SelreDexCardModel(val guideId: Long, val title: String, val cover: GuideCover<LocalMediaEntity>?, val coverGradient: CoverGradientModel)
