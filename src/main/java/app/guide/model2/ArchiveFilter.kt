/*
 * Three filter choices: archived only, unarchived only, or all.
 */
package app.guide.model2

enum class ArchiveFilter {
    Archived, Unarchived, All
}
