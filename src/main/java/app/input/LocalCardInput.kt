package app.input

import app.core.context.k
import app.core.context.l

// Optional fields default to an undefined input
data class LocalCardInput(
  val id: k<String?> = k(null, false),
  val type: String,
  val orderno: Int,
  val title: k<String?> = k(null, false),
  val markup: k<String?> = k(null, false),
  val media: k<LocalMediaInput?> = k(null, false),
  val linkedGuideId: k<Int?> = k(null, false),
  val products: k<List<LocalResourceInput?>?> = k(null, false),
  val productInstances: k<List<LocalProductInstanceInput?>?> = k(null, false),
  val audioDisabled: k<Boolean?> = k(null, false),
  val place: k<PlaceInput?> = k(null, false)
) : l
