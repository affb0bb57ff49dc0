package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import app.selredex.entity.LocalMediaEntity;
import app.guide.model2.MediaInfo;
import app.guide.model2.Step;
import app.guide.create.MediaPreviewAdapter;
import app.editor.advanced.AdvancedCardAdapter;
import app.editor.advanced.AdvancedModeFragment;
import app.guide.create2.GuideCreateViewModel;
import app.guide.create2.RemoveBoomerangEffectContinuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Reacts to a media id chosen for the current card; the id field selects which handler runs.
public final class CardSelectionLambda extends Lambda<Unit> implements Function1<Object, Unit> {
   /**
    * id 0, 1 or 2 picks the handler in invoke; any other id makes invoke throw.
    */
   public final int id;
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
            // Handler 2: param must be a Long and target an AdvancedModeFragment, or these casts
            // throw ClassCastException.
            Long mediaId = (Long) param;
            AdvancedModeFragment fragment = (AdvancedModeFragment) this.target;
            fragment.getViewModel();
            GuideCreateViewModel viewModel = fragment.getViewModel();
            Step.CardType cardType = fragment.getCurrentCardType();
            Integer index = fragment.getCurrentIndex();
            LocalMediaEntity media = viewModel.findLocalMedia(cardType, index, mediaId);
            // Media still processing only refreshes the preview adapter. Otherwise the card on the
            // pager's current page is updated from the stored media. An id with no stored media
            // updates nothing.
            if (media != null && media.processing) {
               MediaPreviewAdapter.refreshWithDefaults(AdvancedModeFragment.getAdapter(fragment), 0, 1, null);
            } else {
               // The lookup runs again with freshly read card type and index rather than reusing
               // media.
               LocalMediaEntity current = fragment.getViewModel()
                     .findLocalMedia(fragment.getCurrentCardType(), fragment.getCurrentIndex(), mediaId);
               if (current != null) {
                  AdvancedCardAdapter adapter = AdvancedModeFragment.getAdapter(fragment);
                  Long currentId = current.id;
                  ViewPager2 viewPager = fragment.getVb().viewPager;
                  AdvancedCardAdapter.updateItemWithDefaults(adapter, currentId, viewPager.getCurrentItem(),
                        current.path, current.type, false, 16);
               }
            }
            GuideCreateViewModel selectViewModel = fragment.getViewModel();
            // Unboxing here throws NullPointerException if param was null.
            long longValue = mediaId;
            Step.CardType currentCardType = fragment.getCurrentCardType();
            Integer currentIndex = fragment.getCurrentIndex();
            // Cancel the previous selection job before starting a new one
            kotlinx.coroutines.Job job = selectViewModel.selectJob;
            if (job != null) {
               job.c(null);
            }
            // The job is stored so the next selection can cancel it. Card type and index are
            // captured at selection time, not when the job runs.
            selectViewModel.selectJob = x.a.a.a.v0.m.u.h1(androidx.lifecycle.ViewModelKt.getViewModelScope(selectViewModel), null, null,
                  new RemoveBoomerangEffectContinuation(selectViewModel, currentCardType, currentIndex, longValue, null),
                  3, null);
            return Unit.INSTANCE;
         }
         // Handler 1: an id with no MediaInfo for the current card leaves the screen unchanged.
         Long mediaId = (Long) param;
         AdvancedModeFragment fragment = (AdvancedModeFragment) this.target;
         GuideCreateViewModel viewModel = fragment.getViewModel();
         Step.CardType cardType = fragment.getCurrentCardType();
         Integer index = fragment.getCurrentIndex();
         MediaInfo mediaInfo = viewModel.findMediaInfo(cardType, index, mediaId);
         if (mediaInfo != null) {
            MediaPreviewAdapter.refreshWithDefaults(AdvancedModeFragment.getAdapter(fragment), 0, 1, null);
            AdvancedCardAdapter adapter = AdvancedModeFragment.getAdapter(fragment);
            ViewPager2 viewPager = fragment.getVb().viewPager;
            // The media is set on the current page before controls refresh. Then the same page
            // gets the id, path and type.
            adapter.setMedia(viewPager.getCurrentItem(), mediaInfo);
            fragment.refreshControls();
            fragment.getViewModel();
            AdvancedCardAdapter currentAdapter = AdvancedModeFragment.getAdapter(fragment);
            Long infoId = mediaInfo.mediaId;
            ViewPager2 currentPager = fragment.getVb().viewPager;
            AdvancedCardAdapter.updateItemWithDefaults(currentAdapter, infoId, currentPager.getCurrentItem(),
                  mediaInfo.path, mediaInfo.type, false, 16);
         }
         return Unit.INSTANCE;
      }
      // Handler 0 only reads the view model.
      AdvancedModeFragment fragment = (AdvancedModeFragment) this.target;
      fragment.getViewModel();
      return Unit.INSTANCE;
   }
}
