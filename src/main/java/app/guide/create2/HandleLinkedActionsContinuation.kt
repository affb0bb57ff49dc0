/*
 * Applies linked-action editor output to one guide card: for the linked guide, product and place
 * in turn, null clears that link on the card and a value goes to the matching link-to-step call
 * with the same scope, position and selection flag. Cards are found at adapterPosition - 1, so
 * position 3 edits card index 2. The load restarts, without a media update and unmuted, only if
 * the scope is still active.
 */
package app.guide.create2

import app.guide.linkedaction.LinkedActionOutputParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

suspend fun GuideCreateViewModel.handleLinkedActionsUpdated(
    coroutineScope: CoroutineScope,
    output: LinkedActionOutputParams,
    adapterPosition: Int,
    fromUserSelection: Boolean
) {
    if (output.linkedGuide == null) {
        guide?.cards?.itemAt(adapterPosition - 1)?.card?.linkedGuide = null
    } else {
        // A linked guide without new details leaves the card unchanged.
        output.newLinkedGuideDetails?.let {
            linkGuideToStep(coroutineScope, it, adapterPosition, fromUserSelection)
        }
    }
    if (output.linkedProduct == null) {
        // Keep only products that are anchored to a text range
        guide?.cards?.itemAt(adapterPosition - 1)?.products = guide?.cards?.itemAt(adapterPosition - 1)?.products?.filter {
            it.rangeStart != null &&
                    it.rangeLength != null
        }?.toMutableList()
    } else {
        linkProductToStep(
            coroutineScope,
            output.linkedProduct,
            adapterPosition,
            fromUserSelection
        )
    }
    if (output.linkedPlace == null) {
        guide?.cards?.itemAt(adapterPosition - 1)?.cover = null
    } else {
        linkPlaceToStep(
            coroutineScope,
            output.linkedPlace,
            output.linkedPlaceMedia,
            adapterPosition,
            fromUserSelection
        )
    }
    if (coroutineScope.isActive) {
        restartLoad(
            updateMedia = false,
            unmute = true
        )
    }
}
