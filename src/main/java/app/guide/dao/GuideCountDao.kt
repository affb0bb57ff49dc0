package app.guide.dao

abstract class GuideCountDao {
    /**
     * Deletes the stored guide view states created before [creationTime]; the count deleted.
     */
    abstract suspend fun deleteViewStatesBefore(creationTime: Long): Int
}
