/*
 * Three edit actions, with removing an effect kept separate from a plain Delete.
 */
package app.guide.model2

enum class EditAction {
    Update,
    Delete,
    DeleteEffect
}
