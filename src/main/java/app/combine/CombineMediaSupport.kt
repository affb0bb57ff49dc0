package app.combine

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.guide.create2.GuideCreateViewModel
import app.guide.model.MediaType
import app.guide.model2.GuideCreateCardModel
import app.guide.model2.MediaInfo
import app.selredex.entity.LocalCardEntity
import app.selredex.entity.LocalMediaEntity
import app.ui.binding.FragmentCombineMediaBinding
import kotlinx.coroutines.launch

// The combine tool's names for what the fragment, the card entities and the editor's view model hold.

val CombineMediaFragment.binding: FragmentCombineMediaBinding?
    get() = viewBinding as FragmentCombineMediaBinding?

val CombineMediaFragment.guideCreateViewModel: GuideCreateViewModel
    get() = viewModel

/** The clips in the order the list shows them, each numbered by its place. */
val CombineMediaAdapter.orderedSteps: List<LocalMediaEntity>
    get() = updatePositions()

/** A clip of the card is used in it while it is enabled. */
var LocalMediaEntity.selected: Boolean
    get() = enabled
    set(value) {
        enabled = value
    }

var LocalMediaEntity.selectedOrder: Int
    get() = position
    set(value) {
        position = value
    }

val LocalMediaEntity.mediaId: Long
    get() = id

private val clipDurations = HashMap<Long, Float>()

/** The clip's playing time as the list shows it (not stored). */
var LocalMediaEntity.durationMs: Float
    get() = clipDurations[id] ?: 0f
    set(value) {
        clipDurations[id] = value
    }

val LocalCardEntity.mediaEntities: MutableList<LocalMediaEntity>
    get() = localMedia

val MediaInfo.duration: Float
    get() = getPlaybackDurationMs()

/** The media of the draft's card with the given id; null when the draft has no such card. */
fun GuideCreateViewModel.findStepsById(cardId: Long): List<LocalMediaEntity>? =
    guide?.cards?.find { it.card.rowId == cardId }?.card?.localMedia

/** The clip as the players see it, with the length of a video read from its file. */
fun GuideCreateViewModel.getMediaInfo(media: LocalMediaEntity): MediaInfo? {
    val uri = (media.localEditedFileUri ?: media.localOriginalFileUri)?.let(Uri::parse) ?: return null
    return MediaInfo(
        uri = uri, originalType = media.type, speed = media.videoSpeed, trimStartMs = media.trimStartMs,
        trimEndMs = media.trimEndMs, boomerang = media.boomerang, mediaId = media.id, voiceOverUri = media.voiceOverUri,
        durationMs = if (media.type == MediaType.Video) videoMetadataReader.readMetadata(uri)?.durationMs else null
    )
}

/** Stores the clips' order and selection. */
fun GuideCreateViewModel.updateOrder(media: List<LocalMediaEntity>) {
    viewModelScope.launch { guideRepository.updateMediaItems(media) }
}

/** The place in the draft's cards of the editor's item at index (the cover is item 0). */
fun GuideCreateViewModel.getStepValue(index: Int): Int {
    val stepId = (cardsLiveData.value?.getOrNull(index) as? GuideCreateCardModel)?.stepId ?: return -1
    return guide?.cards?.indexOfFirst { it.card.rowId == stepId } ?: -1
}
