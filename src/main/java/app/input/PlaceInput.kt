package app.input

import app.core.context.k
import app.core.context.l

/**
 * Every field defaults to k(null, false), so PlaceInput() needs no arguments.
 */
data class PlaceInput(
    val id: k<String> = k(null, false),
    val name: k<String> = k(null, false),
    val googlePlaceId: k<String> = k(null, false),
    val longitude: k<Double> = k(null, false),
    val latitude: k<Double> = k(null, false)
) : l
