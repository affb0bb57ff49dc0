/*
 * The same three tab names as SearchTab, without titles.
 */
package app.search.results

enum class SearchTabKind {
    Guides,
    People,
    Tags
}
