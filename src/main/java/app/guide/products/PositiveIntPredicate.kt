/*
 * Returns true only for integers strictly greater than zero, so zero and negatives fail.
 */
package app.guide.products

object PositiveIntPredicate : Function1<Int, Boolean> {
  override fun invoke(value: Int) = value > 0
}
