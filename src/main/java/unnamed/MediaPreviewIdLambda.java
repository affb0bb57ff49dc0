/*
 * Callbacks keyed by a media id that keep a media item's translation in step between an
 * AdvancedModeFragment's view model and the MediaPreview on the ViewPager2 page currently shown.
 * switchId 0 loads: it optionally refreshes the UI, reads the card item's stored translation and
 * applies it to the current page's preview. switchId 1 saves: it reads the translation from the
 * current page's preview and launches a coroutine in the view model's scope that stores it for the
 * same card type, card id and media id. Both read the card type and card id from the fragment at
 * each call.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import app.editor.advanced.AdvancedCardAdapter;
import app.editor.advanced.AdvancedModeFragment;
import app.guide.create2.GuideCreateViewModel;
import app.guide.create2.SetImageTranslationCoroutine;
import app.guide.create2.VideoTranslationCoroutineKt;
import app.guide.model.ImageTransform;
import app.guide.model.MediaType;
import app.guide.model2.MediaInfo;
import app.guide.model2.Step;
import app.linkinput.PreviewTranslationApplier;

import com.valrivel.widget.MediaPreview;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MediaPreviewIdLambda extends Lambda<Unit> implements Function1<Object, Unit> {
    public final int switchId;
    /**
     * Used only by switchId 0. When true, refreshUI(true) runs on the view model before the card
     * item is looked up.
     */
    public final boolean autoPlay;
    public final Object owner;

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Object obj) {
        MediaType originalType;
        int i = this.switchId;
        ImageTransform translation = null;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            // The argument is the media id to save. The view model, card type and card id are read
            // before the id's null check, so a null id throws only after those calls.
            Long mediaId = (Long) obj;
            GuideCreateViewModel viewModel = ((AdvancedModeFragment) this.owner).getViewModel();
            Step.StepType cardType = ((AdvancedModeFragment) this.owner).getCardType();
            Integer currentCardId = ((AdvancedModeFragment) this.owner).getCurrentCardId();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mediaId, "id");
            // A null card item ends this case: no holder lookup, no log and no save.
            MediaInfo cardItem = viewModel.getCardItem(cardType, currentCardId, mediaId.longValue());
            if (cardItem != null) {
                AdvancedCardAdapter requireAdapter = AdvancedModeFragment.requireAdapter((AdvancedModeFragment) this.owner);
                ViewPager2 viewPager = ((AdvancedModeFragment) this.owner).getBinding().viewPager;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewPager, "vb.viewPager");
                AdvancedCardAdapter.CardViewHolder findHolder = requireAdapter.findHolder(viewPager.getCurrentItem());
                // With no bound holder for the current page, translation stays null, and null
                // is what gets saved below.
                if (findHolder != null) {
                    translation = findHolder.getMediaPreview().getTranslation();
                }
                // Logs the preview's translation, or the text null when there is none, as a Timber
                // warning before anything is saved.
                String valueOf = String.valueOf(translation);
                Object[] objArr = new Object[0];
                timber.log.Timber.w(valueOf, objArr);
                originalType = cardItem.getOriginalType();
                // The ordinal of originalType selects the coroutine: 0 uses the image one and 1
                // uses the video one. A null type or any other ordinal saves nothing. Reordering
                // MediaType changes which coroutine runs.
                if (originalType != null) {
                    int ordinal = originalType.ordinal();
                    if (ordinal == 0) {
                        GuideCreateViewModel viewModel2 = ((AdvancedModeFragment) this.owner).getViewModel();
                        // The id, card type and card id are read again from the fragment to build
                        // the coroutine's arguments.
                        long longValue = mediaId.longValue();
                        Step.StepType cardType2 = ((AdvancedModeFragment) this.owner).getCardType();
                        Integer currentCardId2 = ((AdvancedModeFragment) this.owner).getCurrentCardId();
                        Objects.requireNonNull(viewModel2);
                        // A null cardType throws here, before any coroutine is started.
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cardType2, "cardType");
                        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel2), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SetImageTranslationCoroutine(viewModel2, cardType2, currentCardId2, longValue, translation));
                    } else if (ordinal == 1) {
                        GuideCreateViewModel viewModel3 = ((AdvancedModeFragment) this.owner).getViewModel();
                        // translation is assigned more than once above, so it is copied into a
                        // local that is never reassigned; the lambda below can only capture such a
                        // variable.
                        ImageTransform capturedTranslation = translation;
                        long longValue2 = mediaId.longValue();
                        Step.StepType cardType3 = ((AdvancedModeFragment) this.owner).getCardType();
                        Integer currentCardId3 = ((AdvancedModeFragment) this.owner).getCurrentCardId();
                        Objects.requireNonNull(viewModel3);
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cardType3, "cardType");
                        // Launches in the view model's scope, so the save continues after this
                        // click returns and is cancelled together with the view model.
                        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel3), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> VideoTranslationCoroutineKt.videoTranslationCoroutine(viewModel3, cardType3, currentCardId3, longValue2, capturedTranslation, continuation));
                    }
                }
            }
            return Unit.INSTANCE;
        }
        Long mediaId = (Long) obj;
        // The UI refresh happens before the card item is read, and whatever it changes is visible
        // to the lookup below.
        if (this.autoPlay) {
            ((AdvancedModeFragment) this.owner).getViewModel().refreshUI(true);
        }
        GuideCreateViewModel viewModel = ((AdvancedModeFragment) this.owner).getViewModel();
        Step.StepType cardType = ((AdvancedModeFragment) this.owner).getCardType();
        Integer currentCardId = ((AdvancedModeFragment) this.owner).getCurrentCardId();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mediaId, "it");
        // The card item may be null. The preview is still updated, and the translation passed to
        // it is then null.
        MediaInfo cardItem = viewModel.getCardItem(cardType, currentCardId, mediaId.longValue());
        AdvancedCardAdapter requireAdapter = AdvancedModeFragment.requireAdapter((AdvancedModeFragment) this.owner);
        ViewPager2 viewPager = ((AdvancedModeFragment) this.owner).getBinding().viewPager;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewPager, "vb.viewPager");
        // The current page index is read before the holder lookup. If no holder is bound for that
        // page, nothing is applied.
        int currentItem = viewPager.getCurrentItem();
        if (cardItem != null) {
            translation = cardItem.getTranslation();
        }
        AdvancedCardAdapter.CardViewHolder findHolder = requireAdapter.findHolder(currentItem);
        if (findHolder != null) {
            MediaPreview mediaPreview = findHolder.getMediaPreview();
            Objects.requireNonNull(mediaPreview);
            // The translation, or null when no card item was found, is handed to the preview
            // through runIfSingle, wrapped in a PreviewTranslationApplier bound to this preview.
            mediaPreview.runIfSingle(new PreviewTranslationApplier(mediaPreview, translation));
        }
        return Unit.INSTANCE;
    }

    public MediaPreviewIdLambda(int switchId, Object owner, boolean autoPlay) {
        super(1);
        this.switchId = switchId;
        this.owner = owner;
        this.autoPlay = autoPlay;
    }
}
