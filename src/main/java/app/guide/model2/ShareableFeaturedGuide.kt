/*
 * Holds what sharing a featured guide needs: title, optional cover URL, user.
 */
package app.guide.model2

import com.valrivel.data.models.User

data class ShareableFeaturedGuide(
  val title: String,
  val coverMediaUrl: String?,
  val user: User)
