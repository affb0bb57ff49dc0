/*
 * Click callbacks for a GuideMetadataActionFragment; each takes the clicked View and returns Unit.
 * The switchId fixed at construction selects one of nine actions: show the link dialog, open
 * GuideMetadataActivity for tags only or for emoji only, clear the guide link, or start a
 * coroutine in the view model's scope that removes tags or removes emoji. Ids 0 and 3, 1 and 4,
 * and 2 and 5 do identical work. owner is cast to the fragment on every call, and the view model
 * is fetched fresh each time.
 */
package unnamed;

import android.view.View;

import app.guide.metadata.action.GuideMetadataActionFragment;
import app.guide.metadata.action.GuideMetadataActionViewModel;
import app.guide.metadata.action.RemoveEmojiContinuationKt;
import app.guide.metadata.action.RemoveTagsContinuationKt;

import com.valrivel.feature.guide.tags.GuideMetadataActivity;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GuideTagActionLambda extends Lambda implements Function1 {
    /**
     * Fixed at construction. Values 0 to 8 are handled, and any other value throws
     * NullPointerException when the callback runs.
     */
    public final int switchId;
    /**
     * Stored as Object and cast to GuideMetadataActionFragment on every call, so a wrong type
     * surfaces as ClassCastException only on a click.
     */
    public final Object owner;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.switchId) {
            case 0:
                View view = (View) obj;
                // Every case first rejects a null View argument with the Kotlin null check, so
                // passing null throws before any action runs. The View is not used for anything
                // else.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                ((GuideMetadataActionFragment) this.owner).showLinkDialog();
                return Unit.INSTANCE;
            case 1:
                View view2 = (View) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view2, "it");
                GuideMetadataActionFragment guideMetadataActionFragment = (GuideMetadataActionFragment) this.owner;
                // The draft id is read from the fragment at click time, so the activity opens on
                // whichever draft the fragment holds at that moment, limited to tag editing. Ids 2
                // and 5 do the same for emoji.
                GuideMetadataActivity.launch(guideMetadataActionFragment, guideMetadataActionFragment.getDraftId(), GuideMetadataActivity.EditMode.TagsOnly);
                return Unit.INSTANCE;
            case 2:
                View view3 = (View) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view3, "it");
                GuideMetadataActionFragment guideMetadataActionFragment2 = (GuideMetadataActionFragment) this.owner;
                GuideMetadataActivity.launch(guideMetadataActionFragment2, guideMetadataActionFragment2.getDraftId(), GuideMetadataActivity.EditMode.EmojiOnly);
                return Unit.INSTANCE;
            case 3:
                View view4 = (View) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view4, "it");
                ((GuideMetadataActionFragment) this.owner).showLinkDialog();
                return Unit.INSTANCE;
            case 4:
                View view5 = (View) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view5, "it");
                GuideMetadataActionFragment guideMetadataActionFragment3 = (GuideMetadataActionFragment) this.owner;
                GuideMetadataActivity.launch(guideMetadataActionFragment3, guideMetadataActionFragment3.getDraftId(), GuideMetadataActivity.EditMode.TagsOnly);
                return Unit.INSTANCE;
            case 5:
                View view6 = (View) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view6, "it");
                GuideMetadataActionFragment guideMetadataActionFragment4 = (GuideMetadataActionFragment) this.owner;
                GuideMetadataActivity.launch(guideMetadataActionFragment4, guideMetadataActionFragment4.getDraftId(), GuideMetadataActivity.EditMode.EmojiOnly);
                return Unit.INSTANCE;
            case 6:
                View view7 = (View) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view7, "it");
                // The view model is read from the fragment at click time. requireNonNull makes a
                // null view model throw NullPointerException before anything is changed.
                GuideMetadataActionViewModel viewModel = ((GuideMetadataActionFragment) this.owner).getViewModel();
                Objects.requireNonNull(viewModel);
                // Ids 0 and 3 open the link dialog; this case instead passes null as the new link
                // directly, with no dialog.
                viewModel.updateGuideLink(null);
                return Unit.INSTANCE;
            case 7:
                View view8 = (View) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view8, "it");
                GuideMetadataActionViewModel viewModel2 = ((GuideMetadataActionFragment) this.owner).getViewModel();
                Objects.requireNonNull(viewModel2);
                // Starts removeTags in the view model's own coroutine scope with an empty context
                // and the default start. The click returns Unit at once without waiting, and the
                // work is cancelled with the view model rather than with the fragment.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel2), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> RemoveTagsContinuationKt.removeTags(viewModel2, continuation));
                return Unit.INSTANCE;
            case 8:
                View view9 = (View) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view9, "it");
                GuideMetadataActionViewModel viewModel3 = ((GuideMetadataActionFragment) this.owner).getViewModel();
                Objects.requireNonNull(viewModel3);
                // Same launch as id 7, but it runs removeEmoji.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel3), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> RemoveEmojiContinuationKt.removeEmoji(viewModel3, continuation));
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }

    public GuideTagActionLambda(int switchId, Object owner) {
        super(1);
        this.switchId = switchId;
        this.owner = owner;
    }
}
