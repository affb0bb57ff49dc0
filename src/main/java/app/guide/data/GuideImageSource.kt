/*
 * Declares suspending loaders that build a bitmap, a bitmap of a chosen kind, or a preview model
 * for a guide entity, with the user allowed to be null.
 */
package app.guide.data

import android.graphics.Bitmap
import app.guide.model2.PreviewImageModel
import app.selredex.entity.SelreDexEntity
import com.valrivel.data.models.User

interface GuideImageSource {

  suspend fun loadBitmap(guide: SelreDexEntity, baseUrl: String, captionFontSize: Int, user: User?): Bitmap
  suspend fun loadBitmapOfKind(guide: SelreDexEntity, kind: ImageKind, mode: TextMode, lang: String, dimension: Int, user: User?): Bitmap
  suspend fun loadGuideData(guide: SelreDexEntity, user: User?, baseUrl: String): PreviewImageModel
}
