/*
 * Kinds of text element; only Title and StepDescriptionBold report bold.
 */
package app.text.gl

enum class TextElementType {
    StepNumber,
    Title,
    StepDescription,
    StepDescriptionBold,
    EndCardName,
    EndCardSocialHandle,
    EndCardSocialIcon;

    fun isBold(): Boolean = listOf(Title, StepDescriptionBold).contains(this)
}
