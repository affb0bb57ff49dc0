/*
 * Pairs a query's guide grid items with an optional featured list.
 */
package app.discover.data

import app.guide.model2.GuideGridItem

data class GuidesForQuery(val guides: List<GuideGridItem>, val featured: List<GuideGridItem>?)
