/*
 * Handles clicks on a GuidePreviewFragment, with the action chosen by kind; every kind first
 * rejects a null view. Kinds 0 and 1 both toggle the like state. Kind 2 starts a share intent
 * built from the guide's slug and subtitle. Kind 3 posts a pause event and a snackbar event. Kind
 * 4 shares the guide's URL. Kind 5 launches a bookmark toggle coroutine and sets the activity
 * result to OK. Apart from kind 3, each kind reads the guide id from the fragment and rejects a
 * null id before using it.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import java.util.Objects;

import app.guide.dto.PublishedGuide;
import app.guide.preview.GuidePreviewFragment;
import app.guide.preview.ValrivelPreviewViewModel;
import app.guide.preview.ToggleBookmarkCoroutine;
import app.util.ViewUtils;

public final class GuideActionHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    // Picks which of the merged bodies invoke() runs.
    public final int kind;
    public final Object host;

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                // A null view throws here, before any view model call.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) p1, "it");
                ValrivelPreviewViewModel viewModel = ((GuidePreviewFragment) this.host).getViewModel();
                String guideId = ((GuidePreviewFragment) this.host).getGuideId();
                // A null guide id throws here instead of reaching the view model.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(guideId, "guideId");
                viewModel.toggleLikeState(guideId);
                return kotlin.Unit.INSTANCE;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) p1, "it");
                ValrivelPreviewViewModel viewModel2 = ((GuidePreviewFragment) this.host).getViewModel();
                String guideId2 = ((GuidePreviewFragment) this.host).getGuideId();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(guideId2, "guideId");
                viewModel2.toggleLikeState(guideId2);
                return kotlin.Unit.INSTANCE;
            case 2:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) p1, "it");
                GuidePreviewFragment fragment = (GuidePreviewFragment) this.host;
                ValrivelPreviewViewModel viewModel3 = fragment.getViewModel();
                String guideId3 = fragment.getGuideId();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(guideId3, "guideId");
                // When getGuide returns null for this id, no intent is started and Unit is
                // returned.
                PublishedGuide guide = viewModel3.getGuide(guideId3);
                if (guide != null) {
                    String slug = guide.getSlug();
                    String subtitle = guide.getSubtitle();
                    Resources resources = fragment.getResources();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(resources, "resources");
                    // Fragment.startActivity throws if the fragment is not attached to an
                    // activity, so this click path needs an attached fragment.
                    fragment.startActivity(ViewUtils.INSTANCE.buildShareIntent(slug, subtitle, resources));
                }
                return kotlin.Unit.INSTANCE;
            case 3:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) p1, "it");
                // Posts a pause event with true, null and 2, then emits the guide id as a
                // snackbar event.
                ValrivelPreviewViewModel followViewModel = ((GuidePreviewFragment) this.host).getViewModel();
                // The pause event carries true and the view model's last guide id, which can
                // differ from this fragment's guide id that is posted to the snackbar events next.
                followViewModel.postPauseEvent(true, followViewModel.getLastGuideId());
                ((ValrivelPreviewViewModel) ((GuidePreviewFragment) this.host).getViewModel()).getSnackbarEvents().setValue(((GuidePreviewFragment) this.host).getGuideId());
                return kotlin.Unit.INSTANCE;
            case 4:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) p1, "it");
                ValrivelPreviewViewModel viewModel4 = ((GuidePreviewFragment) this.host).getViewModel();
                String guideId4 = ((GuidePreviewFragment) this.host).getGuideId();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(guideId4, "guideId");
                // A null URL skips the share.
                String url = viewModel4.getGuideUrl(guideId4);
                if (url != null) {
                    ((GuidePreviewFragment) this.host).shareUrl(url);
                }
                return kotlin.Unit.INSTANCE;
            case 5:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) p1, "it");
                ValrivelPreviewViewModel viewModel5 = ((GuidePreviewFragment) this.host).getViewModel();
                String guideId5 = ((GuidePreviewFragment) this.host).getGuideId();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(guideId5, "guideId");
                Objects.requireNonNull(viewModel5);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(guideId5, "guideId");
                // This reads guidesById directly. An id missing from the map skips the coroutine,
                // but the activity result below is still set.
                PublishedGuide guide2 = viewModel5.getGuidesById().get(guideId5);
                if (guide2 != null) {
                    // The coroutine is launched in GlobalScope, so it is not cancelled with the
                    // fragment or its view. It captures the guide, the view model and the id read
                    // above.
                    kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new ToggleBookmarkCoroutine(guide2, viewModel5, guideId5).invoke(continuation));
                }
                Activity activity = ((GuidePreviewFragment) this.host).getActivity();
                if (activity != null) {
                    // The result is skipped only when the fragment has no activity.
                    activity.setResult(Activity.RESULT_OK);
                }
                return kotlin.Unit.INSTANCE;
            default:
                // Any kind other than 0 to 5 throws a NullPointerException.
                throw null;
        }
    }

    public GuideActionHandler(int kind, Object guidePreviewFragment) {
        super(1);
        this.kind = kind;
        this.host = guidePreviewFragment;
    }
}
