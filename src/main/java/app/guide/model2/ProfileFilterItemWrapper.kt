/*
 * Pairs a profile filter with whether it is currently selected.
 */
package app.guide.model2

data class ProfileFilterItemWrapper(val filter: ProfileFilter, val selected: Boolean)
