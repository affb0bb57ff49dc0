/*
 * Holds a folder's id, name, ThumbnailSource thumbnail and Int count.
 */
package app.guide.model2

data class FolderModel(
  val id: Long,
  val name: String,
  val thumbnail: ThumbnailSource,
  val count: Int
)
