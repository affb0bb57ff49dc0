package app.guide.export

import app.selredex.entity.SelreDexEntity
import com.valrivel.data.models.User

suspend fun exportPinPhoto(
    viewModel: ExportValrivelViewModel,
    draft: SelreDexEntity,
    publishedId: String,
    widthPx: Int,
    foreignCreator: User?
): Any? {
    // Returns whatever the renderer produces. Callers receive it untyped as Any?.
    return viewModel.renderer.loadBitmap(draft, publishedId, widthPx, foreignCreator)
}
