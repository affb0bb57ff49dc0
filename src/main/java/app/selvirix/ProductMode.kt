/*
 * Only Edit and Add give the action mode a product menu item.
 */
package app.selvirix

enum class ProductMode {
    None,
    Edit,
    Add,
    AddNoSelection,
    SuggestionAdd,
    SuggestionTag
}
