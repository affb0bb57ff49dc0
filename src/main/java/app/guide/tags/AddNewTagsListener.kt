/*
 * Host-activity callback; SecondaryTagsFragment casts its host to this when its add-new-tags text
 * is tapped.
 */
package app.guide.tags

interface AddNewTagsListener {
    fun onAddNewTagsClick()
}
