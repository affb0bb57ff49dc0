package app.input

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType

// Optional fields default to an undefined input
data class LocalCardInput(
  val id: Input<String?> = k(null, false),
  val type: String,
  val orderno: Int,
  val title: Input<String?> = k(null, false),
  val markup: Input<String?> = k(null, false),
  val media: Input<LocalMediaInput?> = k(null, false),
  val linkedGuideId: Input<Int?> = k(null, false),
  val products: Input<List<LocalResourceInput?>?> = k(null, false),
  val productInstances: Input<List<LocalProductInstanceInput?>?> = k(null, false),
  val audioDisabled: Input<Boolean?> = k(null, false),
  val place: Input<PlaceInput?> = k(null, false)
) : InputType