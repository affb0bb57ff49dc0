// Stand-in for the GL frame renderer that draws one export frame (cover, step, products or end
// card) of a guide into a bitmap (content is the frame's RenderableItem). The renderer is not rebuilt: this one gives a blank frame of the
// requested surface size, filled with the theme's colour when there is one, so that the story
// thumbnails can be made and shown.
package app.guide.preview2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.Size
import app.guide.formats.PinFormat
import app.preview.model.FrameStyle
import app.remote.config.RemoteConfigSource
import app.selredex.entity.ThemeEntity

class FrameRenderer(private val appScope: Context, private val remoteSource: RemoteConfigSource) {

    val context: Context get() = appScope

    var surfaceSize: Size = Size(1, 1)

    private var background: Int = Color.WHITE

    fun prepareRenderer(
        context: Context,
        rendererParams: ThemeEntity?,
        recordingOptions: Any?,
        content: Any,
        exportFormat: PinFormat,
        style: FrameStyle,
        rootRelativeDirPath: String,
    ) {
        background = rendererParams?.primaryColor?.let { runCatching { Color.parseColor(it) }.getOrNull() }
            ?: Color.WHITE
    }

    fun renderFrame(content: Any): Bitmap? =
        Bitmap.createBitmap(surfaceSize.width, surfaceSize.height, Bitmap.Config.ARGB_8888).apply {
            eraseColor(background)
        }
}
