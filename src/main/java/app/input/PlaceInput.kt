package app.input

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.InputType

/**
 * Every field defaults to k(null, false), so PlaceInput() needs no arguments.
 */
data class PlaceInput(
    val id: Input<String> = k(null, false),
    val name: Input<String> = k(null, false),
    val googlePlaceId: Input<String> = k(null, false),
    val longitude: Input<Double> = k(null, false),
    val latitude: Input<Double> = k(null, false)
) : InputType