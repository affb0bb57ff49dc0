/*
 * Describes a place by optional id, name, googlePlaceId and coordinates; PlaceInputMarshaller
 * later writes only the fields that were supplied.
 */
package app.input

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

/**
 * Every field defaults to Input.absent(), so PlaceInput() needs no arguments.
 */
data class PlaceInput(
    val id: Input<String> = Input.absent(),
    val name: Input<String> = Input.absent(),
    val googlePlaceId: Input<String> = Input.absent(),
    val longitude: Input<Double> = Input.absent(),
    val latitude: Input<Double> = Input.absent()
) : InputType {
    /**
     * Passes this instance, so marshalling reads the current field values.
     */
    override fun marshaller(): InputFieldMarshaller = PlaceInputMarshaller(this)
}
