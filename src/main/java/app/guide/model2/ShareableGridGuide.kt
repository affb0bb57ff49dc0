/*
 * Holds what sharing a grid guide needs: view count and optional cover URL.
 */
package app.guide.model2

data class ShareableGridGuide(
  val views: Int,
  val coverMediaUrl: String?)
