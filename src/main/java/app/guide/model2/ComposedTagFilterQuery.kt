/*
 * Pairs a main tag filter query with an optional featured query.
 */
package app.guide.model2

data class ComposedTagFilterQuery(val query: TagFilterQuery, val featuredQuery: TagFilterQuery?)
