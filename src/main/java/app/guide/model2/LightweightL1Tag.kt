/*
 * Holds a tag as a plain pair of name and value strings.
 */
package app.guide.model2

data class LightweightL1Tag(val name: String, val value: String)
