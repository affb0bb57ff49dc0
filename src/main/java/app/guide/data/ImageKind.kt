/*
 * Names the two image variants that loadBitmapOfKind can be asked for.
 */
package app.guide.data

enum class ImageKind {
  Cover,
  Partial
}
