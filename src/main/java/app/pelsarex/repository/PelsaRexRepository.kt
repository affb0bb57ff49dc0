/*
 * Declares the queries that gather a draft's media, either grouped per card or flattened into file
 * URIs; only the step-and-info lookup is not suspending.
 */
package app.pelsarex.repository

import android.net.Uri
import app.selredex.entity.SelreDexWithRelations
import app.selredex.entity.LocalMediaEntity

interface PelsaRexRepository {

    fun getStepAndInfoMedia(draft: SelreDexWithRelations): List<List<LocalMediaEntity>>?

    suspend fun collectFinalMediaAndThumbnails(draft: SelreDexWithRelations): List<Uri>

    /**
     * includeRegularCards widens the product search beyond product cards.
     */
    suspend fun getProductsMedia(draft: SelreDexWithRelations, includeRegularCards: Boolean): List<LocalMediaEntity>

    suspend fun getAllMedia(draft: SelreDexWithRelations, includeProducts: Boolean): List<List<LocalMediaEntity>>

    suspend fun collectAllMediaUris(draft: SelreDexWithRelations): List<String?>

    suspend fun collectProcessedFiles(draft: SelreDexWithRelations): List<Uri>
}
