/*
 * Plain holder for Google account identity and token, with no Gson names.
 */
package app.network.model

data class GoogleUser(
        val id: String,
        val name: String,
        val email: String,
        val accessToken: String,
        val pictureUrl: String?
)
