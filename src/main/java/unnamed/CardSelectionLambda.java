/*
 * Handles a media choice on the current card of the advanced editor as a one-argument function,
 * and the constructor id picks the behavior. With id 1 it fetches the media info for the card
 * type, card id and chosen media id, swaps it into the adapter at the pager's current page and
 * refreshes the card controls. With id 2 it either resets previews or updates the current adapter
 * item, depending on the local media's processing state. It then replaces any running select job
 * with a new boomerang-removal job. Id 0 only reads the view model.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import app.selredex.entity.LocalMediaEntity;
import app.guide.model2.MediaInfo;
import app.guide.model2.Step;
import app.editor.advanced.AdvancedCardAdapter;
import app.editor.advanced.AdvancedModeFragment;
import app.guide.create2.GuideCreateViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Reacts to a media id chosen for the current card; the id field selects which handler runs.
public final class CardSelectionLambda extends Lambda<Unit> implements Function1<Object, Unit> {
   /**
    * Picks the branch in invoke: 0, 1 or 2; any other value reaches throw null, which fails with a
    * NullPointerException.
    */
   public final int id;
   /**
    * Cast to AdvancedModeFragment in every branch, so it must be of that type.
    */
   public final Object target;

   public CardSelectionLambda(int id, Object target) {
      super(1);
      this.id = id;
      this.target = target;
   }

   @Override
   public final Unit invoke(Object param) {
      int id = this.id;
      if (id != 0) {
         if (id != 1) {
            if (id != 2) {
               throw null;
            }
            // The argument must be a Long media id; the unboxing into longValue further down
            // throws if it is null.
            Long mediaId = (Long) param;
            AdvancedModeFragment fragment = (AdvancedModeFragment) this.target;
            fragment.getViewModel();
            GuideCreateViewModel viewModel = fragment.getViewModel();
            Step.StepType cardType = fragment.getCardType();
            Integer index = fragment.getCurrentCardId();
            LocalMediaEntity media = viewModel.findLocalMedia(cardType, index, mediaId);
            // Only media whose state needs processing leads to a preview reset; a missing media or
            // a null state goes to the update branch instead.
            if (media != null && media.getState() != null && media.getState().needsProcessing()) {
               AdvancedModeFragment.getAdapter(fragment).resetPreviews();
            } else {
               // Looks the media up again with freshly read card type and card id; if nothing is
               // found, the adapter is left as it is.
               LocalMediaEntity current = fragment.getViewModel()
                     .findLocalMedia(fragment.getCardType(), fragment.getCurrentCardId(), mediaId);
               if (current != null) {
                  AdvancedCardAdapter adapter = AdvancedModeFragment.getAdapter(fragment);
                  Long currentId = current.getId();
                  ViewPager2 viewPager = fragment.getVb().viewPager;
                  // The item on the currently shown page gets the media's own id, its local
                  // original file uri and its type.
                  adapter.updateItem(currentId, viewPager.getCurrentItem(),
                        current.getLocalOriginalFileUri(), current.getType(), false);
               }
            }
            GuideCreateViewModel selectViewModel = fragment.getViewModel();
            long longValue = mediaId;
            Step.StepType currentCardType = fragment.getCardType();
            Integer currentIndex = fragment.getCurrentCardId();
            // Cancel the previous selection job before starting a new one
            kotlinx.coroutines.Job job = selectViewModel.getSelectJob();
            if (job != null) {
               job.cancel((java.util.concurrent.CancellationException) null);
            }
            // The returned job is stored so the next selection can cancel it; this runs whether or
            // not the media was found above.
            selectViewModel.setSelectJob(selectViewModel.removeBoomerangEffect(currentCardType, currentIndex, longValue));
            return Unit.INSTANCE;
         }
         Long mediaId = (Long) param;
         AdvancedModeFragment fragment = (AdvancedModeFragment) this.target;
         GuideCreateViewModel viewModel = fragment.getViewModel();
         Step.StepType cardType = fragment.getCardType();
         Integer index = fragment.getCurrentCardId();
         // Null when the card has no item for this media id, in which case nothing on screen
         // changes.
         MediaInfo mediaInfo = viewModel.getCardItem(cardType, index, mediaId);
         if (mediaInfo != null) {
            // Order is previews reset, media replaced at the current page, controls refreshed,
            // then the same page updated with the info's media id, uri and original type.
            AdvancedModeFragment.getAdapter(fragment).resetPreviews();
            AdvancedCardAdapter adapter = AdvancedModeFragment.getAdapter(fragment);
            ViewPager2 viewPager = fragment.getVb().viewPager;
            adapter.replaceMedia(viewPager.getCurrentItem(), mediaInfo);
            fragment.refreshCardControls();
            fragment.getViewModel();
            AdvancedCardAdapter currentAdapter = AdvancedModeFragment.getAdapter(fragment);
            Long infoId = mediaInfo.getMediaId();
            ViewPager2 currentPager = fragment.getVb().viewPager;
            currentAdapter.updateItem(infoId, currentPager.getCurrentItem(),
                  mediaInfo.getUri() != null ? mediaInfo.getUri().toString() : null, mediaInfo.getOriginalType(), false);
         }
         return Unit.INSTANCE;
      }
      // Id 0 ignores the argument and only fetches the view model.
      AdvancedModeFragment fragment = (AdvancedModeFragment) this.target;
      fragment.getViewModel();
      return Unit.INSTANCE;
   }
}
