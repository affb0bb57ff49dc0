/*
 * Mutable holder for the upload progress of one file in a draft, with value equality over all four
 * fields.
 */
package app.network.graphql

class UploadProgressState(
    var draftId: Long,
    var file: String,
    var current: Long,
    var total: Long
) {
    /**
     * Two states are equal only when draftId, file, current and total all match. A changed byte
     * count therefore makes the states unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UploadProgressState

        if (draftId != other.draftId) return false
        if (file != other.file) return false
        if (current != other.current) return false
        if (total != other.total) return false

        return true
    }

    /**
     * Folds the same four fields with the multiplier 31, so equal states hash alike. Mutating a
     * state changes its hash.
     */
    override fun hashCode(): Int {
        var result = draftId.hashCode()
        result = 31 * result + file.hashCode()
        result = 31 * result + current.hashCode()
        result = 31 * result + total.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProgressState(draftId=$draftId, file=$file, current=$current, total=$total)"
    }
}
