/*
 * Holds one product instance on a card and compares by value over all eight fields.
 */
package app.guide.dto

/**
 * cardId is the only mutable field and it takes part in equals and hashCode, so reassigning it
 * changes both the equality and the hash of an instance already stored in a hash-based collection.
 */
class ProductInstanceEntity(
    val instanceId: Long,
    var cardId: String,
    val productId: String,
    val description: String,
    val quantity: String?,
    val units: String?,
    val rangeStart: Int?,
    val rangeLength: Int?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductInstanceEntity) return false

        return instanceId == other.instanceId
                && cardId == other.cardId && productId == other.productId
                && description == other.description && quantity == other.quantity
                && units == other.units && rangeStart == other.rangeStart
                && rangeLength == other.rangeLength
    }

    /**
     * Uses the same fields as equals with factor 31 and 0 for null values.
     */
    override fun hashCode(): Int {
        var result = instanceId.hashCode()
        result = 31 * result + cardId.hashCode()
        result = 31 * result + productId.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + (quantity?.hashCode() ?: 0)
        result = 31 * result + (units?.hashCode() ?: 0)
        result = 31 * result + (rangeStart?.hashCode() ?: 0)
        result = 31 * result + (rangeLength?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ProductV2InstanceEntity(id=$instanceId, cardId=$cardId, productId=$productId, description=$description, quantity=$quantity, units=$units, rangeStart=$rangeStart, rangeLength=$rangeLength)"
    }
}
