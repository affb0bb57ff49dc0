/*
 * String function that returns its input unchanged, with no copying or trimming.
 */
package app.util

internal object IdentityStringMapper : (String) -> String {
    override fun invoke(value: String): String = value
}
