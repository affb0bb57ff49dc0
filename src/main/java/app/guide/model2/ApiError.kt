/*
 * Holds a server error's msg and err fields, filled by Gson from those JSON keys.
 */
package app.guide.model2

import com.google.gson.annotations.SerializedName

/**
 * Api Error
 */
data class ApiError(@SerializedName("msg") private val message: String?, @SerializedName("err") val error: String?) {
    override fun toString(): String = "ApiError(msg=$message, err=$error)"
}
