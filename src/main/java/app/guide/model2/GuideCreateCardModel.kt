/*
 * Holds one card in the guide creation list, wrapping a Step with its title, media, user, theme
 * and step position. The card type is read from the wrapped step, and equality and hashing are
 * hand-written, so they must be kept in step with each other.
 */
package app.guide.model2

import app.guide.model.LinkTarget
import app.selredex.entity.ThemeEntity
import com.valrivel.data.models.User

data class GuideCreateCardModel(
    val card: Step,
    var title: TitleModel?,
    val mediaLabel: MediaLabel?,
    val media: List<MediaInfo>?,
    val user: User?,
    override val theme: ThemeEntity?,
    val stepId: Long?,
    val stepNumber: Int?,
    override val orderNumber: Int?,
    val linkedActions: List<LinkTarget>,
    val stillImage: MediaInfo?,
    val cardProductCount: Int
) : GuideCreateItem {
    /**
     * Derived on each read, so it always follows the wrapped step's type.
     */
    override val cardType: Step.StepType
        get() = card.type

    // linkedActions is left out of equality and hashing
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Null or a different class returns here, so the cast below cannot throw.
        if (javaClass != other?.javaClass) return false

        other as GuideCreateCardModel

        if (card != other.card) return false
        if (title != other.title) return false
        if (mediaLabel != other.mediaLabel) return false
        if (media != other.media) return false
        if (user != other.user) return false
        if (theme != other.theme) return false
        if (stepId != other.stepId) return false
        if (stepNumber != other.stepNumber) return false
        if (orderNumber != other.orderNumber) return false
        if (stillImage != other.stillImage) return false
        return cardProductCount == other.cardProductCount
    }

    override fun hashCode(): Int {
        // Folds the same fields that equals compares, with null as 0; adding a field to only one
        // of these methods breaks hash-based lookups.
        var result = card.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (mediaLabel?.hashCode() ?: 0)
        result = 31 * result + (media?.hashCode() ?: 0)
        result = 31 * result + (user?.hashCode() ?: 0)
        result = 31 * result + (theme?.hashCode() ?: 0)
        result = 31 * result + (stepId?.hashCode() ?: 0)
        // Int fields add their own value, so stepNumber 3 adds 3 and null adds 0.
        result = 31 * result + (stepNumber ?: 0)
        result = 31 * result + (orderNumber ?: 0)
        result = 31 * result + (stillImage?.hashCode() ?: 0)
        result = 31 * result + cardProductCount
        return result
    }
}
