/*
 * Pairs a User with a list of featured ShopProduct entries.
 */
package app.guide.model2

import com.valrivel.data.models.User

data class PersonShop(
  val user: User,
  val featuredProducts: List<ShopProduct>
)
