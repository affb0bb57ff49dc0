package app.guide.preview.base

import app.preview.model.RenderableItem
import app.preview.model.RenderableMediaItem
import app.selredex.entity.ThemeEntity

// Processed on a background thread
internal data class PreviewRenderData(
    val coverPicture: RenderableMediaItem,
    val renderableMedia: List<RenderableItem>,
    val guideTheme: ThemeEntity,
    val backgroundMusicUrl: String?,
    val configData: PreviewConfigData,
)
