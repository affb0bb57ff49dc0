/*
 * Closed set of UI events; only ReplaceSelected carries data, the local media entity to use.
 */
package app.guide.create2

import app.selredex.entity.LocalMediaEntity

sealed class CreateUiEvent {
    object Cancel : CreateUiEvent()
    object Dismiss : CreateUiEvent()

    data class ReplaceSelected(val entity: LocalMediaEntity) : CreateUiEvent()
}
