/*
 * Names the client platforms a metrics event can come from, in lowercase.
 */
package app.impression.model

enum class ClientOrigin {
    ios, android, www, blog, embed, test
}
