package app.network

/**
 * The servers' addresses. The system property valrivel.server.url (for example
 * http://127.0.0.1:8080/) points every server of the app at one address, with each one's path
 * under it; without it the app's own configured address is used.
 */
object ServerAddress {
    const val PROPERTY = "valrivel.server.url"

    fun of(configured: String, path: String): String =
        System.getProperty(PROPERTY)?.takeIf { it.isNotBlank() }?.trimEnd('/')?.plus(path) ?: configured

    /** A media address named in full (as bundled data names it): its own path on the property's server. */
    fun of(configured: String): String = of(configured, java.net.URI(configured).rawPath.orEmpty())
}
