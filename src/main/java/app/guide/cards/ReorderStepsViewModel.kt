package app.guide.cards

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.guide.repository.GuideRepository
import app.selredex.entity.SelreDexWithRelations
import app.selredex.entity.LocalCardWithRelations
import app.media.processing.MediaProcessor
import app.util.ViewUtils
import kotlinx.coroutines.launch

/**
 * Loads a draft's cards as selectable wrappers and saves a reordered list back to the draft.
 */
final class ReorderStepsViewModel(
  private val selreDexRepository: GuideRepository,
  private val mediaProcessor: MediaProcessor
) : BaseViewModel() {
  /**
   * updateSteps reads this field, not the id passed to onViewAttached.
   */
  var guideId: Long = 0L
  var hasSteps = false
  /** A products card can't be deleted here while set. */
  var productsLocked = false

  private val mutableSteps = MutableLiveData<List<CardItemWrapper>>()
  val steps: LiveData<List<CardItemWrapper>> = mutableSteps

  val updateDone = MutableLiveData<Unit>()
  /** ReorderStepsActivity's name for [updateDone]. */
  val selection: LiveData<Unit>
    get() = updateDone

  val draft = MutableLiveData<SelreDexWithRelations?>()

  fun onViewAttached(guideId: Long) {
    viewModelScope.launch {
      mediaProcessor.cancelProcessing()
      val selreDexWithRelations = selreDexRepository.getGuide(guideId)
      // Stays false when the guide is not found.
      hasSteps = selreDexWithRelations?.let {
        it.cards.orEmpty().isNotEmpty()
      } ?: false

      // Every card gets the same theme color. If the draft or its cards are null, steps are not
      // emitted.
      selreDexWithRelations?.let { draft ->
        draft.cards?.let { cards ->
          mutableSteps.value = cards.map { localCard ->
            val primaryColor = draft.selreDex.theme?.primaryColor
            CardItemWrapper(localCard, primaryColor = primaryColor)
          }
        }
      }
      draft.value = selreDexWithRelations
    }
  }

  /** ReorderStepsActivity's load: keeps the id for [updateSteps], then loads. */
  fun loadGuide(guideId: Long) {
    this.guideId = guideId
    onViewAttached(guideId)
  }

  fun save(cards: List<LocalCardWithRelations>) = updateSteps(cards)

  fun updateSteps(cards: List<LocalCardWithRelations>) {
    viewModelScope.launch {
      // If the guide is missing, nothing is saved and updateDone never fires.
      selreDexRepository.getGuide(guideId)?.let { selreDex ->
        // The cards no longer in the list go with the draft's old row when saveDraft replaces it
        // (deleteGuides took their ids for draft ids and deleted other drafts).
        // A fresh list makes the order of cards the saved order.
        selreDex.cards = ArrayList(cards)
        selreDex.selreDex.cards = cards.map { it.card }
        selreDexRepository.saveDraft(selreDex.selreDex, false)
        draft.value = selreDex
        updateDone.value = Unit
      }
    }
  }
}
