/*
 * Sort orders for products; rawValue is the wire form, so PUBLISHEDAT_DESC is sent as
 * "publishedAt_DESC".
 */
package app.input

enum class ProductOrder(val rawValue: String) {
    PUBLISHEDAT_ASC("publishedAt_ASC"),
    PUBLISHEDAT_DESC("publishedAt_DESC"),
    FEEDPRIORITY_DESC("feedPriority_DESC"),
    PLATFORMVIEWS_DESC("platformViews_DESC"),
    UNKNOWN__("UNKNOWN__");companion object
}
