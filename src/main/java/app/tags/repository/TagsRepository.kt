/*
 * Declares tag lookups: recent tag names, lightweight L1 tags, and full tag entities for a list of
 * experiments, each wrapped in Data.
 */
package app.tags.repository

import app.guide.model2.LightweightL1Tag
import app.selredex.entity.TagEntity
import app.prefs.Data

interface TagsRepository {

    suspend fun getRecentTags(): Data<List<String>?>

    suspend fun getLightweightL1Tags(): Data<List<LightweightL1Tag>?>

    suspend fun getTags(
        experiments: List<String>
    ): Data<List<TagEntity>?>
}
