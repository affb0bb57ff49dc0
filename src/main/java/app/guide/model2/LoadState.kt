/*
 * Two-state sealed flag telling whether content is still Loading or has Loaded.
 */
package app.guide.model2

sealed class LoadState {
    object Loading : LoadState()
    object Loaded : LoadState()
}
