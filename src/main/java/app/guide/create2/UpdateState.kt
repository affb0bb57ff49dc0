/*
 * Enumerates whether updating is enabled, disabled or cannot happen at all.
 */
package app.guide.create2

enum class UpdateState {
    ENABLED,
    DISABLED,
    CANNOT_UPDATE
}
