package app.guide.export

import android.graphics.Bitmap
import app.selredex.entity.SelreDexEntity
import com.valrivel.data.models.User

suspend fun exportPinPhoto(
    viewModel: GuideExportViewModel,
    draft: SelreDexEntity,
    publishedId: String,
    widthPx: Int,
    foreignCreator: User?
): Bitmap {
    // The pin photo is the renderer's bitmap of the draft at the given width.
    return viewModel.renderer.loadBitmap(draft, publishedId, widthPx, foreignCreator)
}
