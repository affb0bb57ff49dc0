package app.util

import app.guide.model.LinkedPlace
import app.selredex.entity.LocalPlaceEntity

/** The draft card's place row for [localCardId] (SelreDexDao.createOrUpdateDraft). */
fun LinkedPlace.toLocalPlace(localCardId: Long) =
    LocalPlaceEntity(remoteId = remoteId, localCardId = localCardId, googlePlaceId = googlePlaceId,
        name = name, latitude = latitude, longitude = longitude)
