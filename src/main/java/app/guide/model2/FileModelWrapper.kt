/*
 * Pairs a FileModel with an optional Long selection value defaulting to null.
 */
package app.guide.model2

data class FileModelWrapper(
  val fileModel: FileModel,
  val selected: Long? = null
)
