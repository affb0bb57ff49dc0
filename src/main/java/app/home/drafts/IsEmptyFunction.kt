/*
 * Reports true for an empty or null collection, otherwise false.
 */
package app.home.drafts

object IsEmptyFunction : (Collection<Any>?) -> Boolean {
    override fun invoke(collection: Collection<Any>?) = collection?.isEmpty() ?: true
}
