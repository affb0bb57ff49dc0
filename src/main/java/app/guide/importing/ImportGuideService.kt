package app.guide.importing

import app.selredex.entity.SelreDexEntity
import app.prefs.Data

interface ImportGuideService {
    /**
     * Reports progress through onProgress before returning the imported draft; draftId may be null.
     */
    suspend fun fetchImportGuideProgress(draftId: Long?, url: String, onProgress: (ImportGuideProgress) -> Unit): Data<SelreDexEntity>
}
