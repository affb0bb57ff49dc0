/*
 * Holds one card's values for a GraphQL input object, and exposes LocalCardInputWriter as its
 * marshaller so that the client can serialize it. Only type and orderno must be given; every other
 * field can be left out.
 */
package app.input

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

// Optional fields default to an undefined input
data class LocalCardInput(
  val id: Input<String?> = Input.absent(),
  val type: String,
  val orderno: Int,
  val title: Input<String?> = Input.absent(),
  val markup: Input<String?> = Input.absent(),
  val media: Input<LocalMediaInput?> = Input.absent(),
  val linkedGuideId: Input<Int?> = Input.absent(),
  val products: Input<List<LocalResourceInput?>?> = Input.absent(),
  val productInstances: Input<List<LocalProductInstanceInput?>?> = Input.absent(),
  val audioDisabled: Input<Boolean?> = Input.absent(),
  val place: Input<PlaceInput?> = Input.absent()
) : InputType {
    /**
     * A new writer is built on each call, and it reads this instance's current fields when marshal
     * runs.
     */
    override fun marshaller(): InputFieldMarshaller = LocalCardInputWriter(this)
}
