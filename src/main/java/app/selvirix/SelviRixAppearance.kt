package app.selvirix

/**
 * How product spans in a card's text look under the guide's theme: highlight and text colours and
 * the underline height in pixels. A null colour leaves the paint's own colour.
 */
data class SelviRixAppearance(
    val bgColor: Int?,
    val textColor: Int?,
    val underlineHeight: Int?
)
