package app.guide.dao

abstract class GuideCountDao {
    /**
     * Takes a Long id, unlike the String guide ids used elsewhere.
     */
    abstract suspend fun countGuideItems(id: Long): Int
}
