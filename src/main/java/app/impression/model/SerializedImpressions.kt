/*
 * Wraps a list of impression strings as one data value with value-based equality.
 */
package app.impression.model

data class SerializedImpressions(val impressions: List<String>)
