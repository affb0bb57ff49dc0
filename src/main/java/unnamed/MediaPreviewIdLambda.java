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

/**
 * Callbacks on AdvancedModeFragment that take a media id. switchId 0 applies the stored
 * translation to the preview on the current page. switchId 1 reads the preview's translation and
 * saves it through the view model. Only case 0 reads autoPlay. Any other value throws
 * NullPointerException.
 */
public final class MediaPreviewIdLambda extends Lambda<Unit> implements Function1<Object, Unit> {
    public final int switchId;
    public final boolean autoPlay;
    public final Object owner;

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(Object obj) {
        MediaType mediaType2;
        int i = this.switchId;
        ImageTransform imageTransform2 = null;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            Long l = (Long) obj;
            GuideCreateViewModel viewModel = ((AdvancedModeFragment) this.owner).getViewModel();
            Step.StepType cardType = ((AdvancedModeFragment) this.owner).getCardType();
            Integer currentCardId = ((AdvancedModeFragment) this.owner).getCurrentCardId();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(l, "id");
            MediaInfo cardItem = viewModel.getCardItem(cardType, currentCardId, l.longValue());
            // When no item matches the card type, card id and media id, nothing is saved.
            if (cardItem != null) {
                AdvancedCardAdapter requireAdapter = AdvancedModeFragment.requireAdapter((AdvancedModeFragment) this.owner);
                ViewPager2 viewPager2 = ((AdvancedModeFragment) this.owner).getBinding().viewPager;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewPager2, "vb.viewPager");
                AdvancedCardAdapter.CardViewHolder findHolder = requireAdapter.findHolder(viewPager2.getCurrentItem());
                // With no bound holder for the current page, imageTransform2 stays null, and null
                // is what gets saved below.
                if (findHolder != null) {
                    imageTransform2 = findHolder.getMediaPreview().getTranslation();
                }
                String valueOf = String.valueOf(imageTransform2);
                Object[] objArr = new Object[0];
                timber.log.Timber.w(valueOf, objArr);
                mediaType2 = cardItem.getOriginalType();
                // The ordinal of originalType selects the coroutine: 0 uses the image one and 1
                // uses the video one. A null type or any other ordinal saves nothing. Reordering
                // MediaType changes which coroutine runs.
                if (mediaType2 != null) {
                    int ordinal = mediaType2.ordinal();
                    if (ordinal == 0) {
                        GuideCreateViewModel viewModel2 = ((AdvancedModeFragment) this.owner).getViewModel();
                        long longValue = l.longValue();
                        Step.StepType cardType2 = ((AdvancedModeFragment) this.owner).getCardType();
                        Integer currentCardId2 = ((AdvancedModeFragment) this.owner).getCurrentCardId();
                        Objects.requireNonNull(viewModel2);
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cardType2, "cardType");
                        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel2), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SetImageTranslationCoroutine(viewModel2, cardType2, currentCardId2, longValue, imageTransform2));
                    } else if (ordinal == 1) {
                        GuideCreateViewModel viewModel3 = ((AdvancedModeFragment) this.owner).getViewModel();
                        ImageTransform imageTransform3 = imageTransform2;
                        long longValue2 = l.longValue();
                        Step.StepType cardType3 = ((AdvancedModeFragment) this.owner).getCardType();
                        Integer currentCardId3 = ((AdvancedModeFragment) this.owner).getCurrentCardId();
                        Objects.requireNonNull(viewModel3);
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cardType3, "cardType");
                        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel3), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> VideoTranslationCoroutineKt.videoTranslationCoroutine(viewModel3, cardType3, currentCardId3, longValue2, imageTransform3, continuation));
                    }
                }
            }
            return Unit.INSTANCE;
        }
        Long l2 = (Long) obj;
        // The UI refresh runs before the item is looked up.
        if (this.autoPlay) {
            ((AdvancedModeFragment) this.owner).getViewModel().refreshUI(true);
        }
        GuideCreateViewModel viewModel4 = ((AdvancedModeFragment) this.owner).getViewModel();
        Step.StepType cardType4 = ((AdvancedModeFragment) this.owner).getCardType();
        Integer currentCardId4 = ((AdvancedModeFragment) this.owner).getCurrentCardId();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(l2, "it");
        MediaInfo cardItem2 = viewModel4.getCardItem(cardType4, currentCardId4, l2.longValue());
        AdvancedCardAdapter requireAdapter2 = AdvancedModeFragment.requireAdapter((AdvancedModeFragment) this.owner);
        ViewPager2 viewPager22 = ((AdvancedModeFragment) this.owner).getBinding().viewPager;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewPager22, "vb.viewPager");
        int currentItem = viewPager22.getCurrentItem();
        if (cardItem2 != null) {
            // Without a stored item, the preview receives a null translation.
            imageTransform2 = cardItem2.getTranslation();
        }
        // Nothing is applied when the current page has no bound holder.
        AdvancedCardAdapter.CardViewHolder findHolder2 = requireAdapter2.findHolder(currentItem);
        if (findHolder2 != null) {
            MediaPreview mediaPreview = findHolder2.getMediaPreview();
            Objects.requireNonNull(mediaPreview);
            mediaPreview.runIfSingle(new PreviewTranslationApplier(mediaPreview, imageTransform2));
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
