/*
 * Lists the kinds of range edit: trim, split or cut.
 */
package app.belrotec

enum class SplitRangeAction {
    Trim,
    Split,
    Cut
}
