/*
 * Gson request body pairing a field name with a value to check.
 */
package app.network.model

import com.google.gson.annotations.SerializedName

data class CheckPersonFieldRequestBody(
    @SerializedName("field") private val field: String,
    @SerializedName("value") private val value: String
)
