package unnamed;

import android.view.View;

import app.guide.metadata.action.GuideMetadataActionFragment;
import app.guide.metadata.action.GuideMetadataViewModel;
import app.guide.metadata.action.RemoveEmojiContinuation;
import app.guide.metadata.action.RemoveTagsContinuation;
import app.guide.metadata.action.UpdateGuideLinkContinuation;

import com.valrivel.feature.guide.tags.GuideMetadataActivity;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Click callbacks for GuideMetadataActionFragment. Nine switchIds map to six actions. 0 and 3 open
 * the link dialog. 1 and 4 open GuideMetadataActivity in TagsOnly, and 2 and 5 open it in
 * EmojiOnly. 6 updates the guide link, 7 removes tags and 8 removes emoji. Paired cases behave the
 * same, so a change to one should be made to its twin. Any other value throws
 * NullPointerException.
 */
public final class GuideTagActionLambda extends Lambda implements Function1 {
    public final int switchId;
    public final Object owner;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.switchId) {
            case 0:
                View view = (View) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                GuideMetadataActionFragment.showLinkDialog((GuideMetadataActionFragment) this.owner);
                return Unit.INSTANCE;
            case 1:
                View view2 = (View) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view2, "it");
                GuideMetadataActionFragment guideMetadataActionFragment = (GuideMetadataActionFragment) this.owner;
                // This case differs from cases 2 and 5 only in the EditMode. All of them pass the
                // fragment's data id.
                GuideMetadataActivity.start(guideMetadataActionFragment, GuideMetadataActionFragment.getDataId(guideMetadataActionFragment), GuideMetadataActivity.EditMode.TagsOnly);
                return Unit.INSTANCE;
            case 2:
                View view3 = (View) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view3, "it");
                GuideMetadataActionFragment guideMetadataActionFragment2 = (GuideMetadataActionFragment) this.owner;
                GuideMetadataActivity.start(guideMetadataActionFragment2, GuideMetadataActionFragment.getDataId(guideMetadataActionFragment2), GuideMetadataActivity.EditMode.EmojiOnly);
                return Unit.INSTANCE;
            case 3:
                View view4 = (View) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view4, "it");
                GuideMetadataActionFragment.showLinkDialog((GuideMetadataActionFragment) this.owner);
                return Unit.INSTANCE;
            case 4:
                View view5 = (View) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view5, "it");
                GuideMetadataActionFragment guideMetadataActionFragment3 = (GuideMetadataActionFragment) this.owner;
                GuideMetadataActivity.start(guideMetadataActionFragment3, GuideMetadataActionFragment.getDataId(guideMetadataActionFragment3), GuideMetadataActivity.EditMode.TagsOnly);
                return Unit.INSTANCE;
            case 5:
                View view6 = (View) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view6, "it");
                GuideMetadataActionFragment guideMetadataActionFragment4 = (GuideMetadataActionFragment) this.owner;
                GuideMetadataActivity.start(guideMetadataActionFragment4, GuideMetadataActionFragment.getDataId(guideMetadataActionFragment4), GuideMetadataActivity.EditMode.EmojiOnly);
                return Unit.INSTANCE;
            case 6:
                View view7 = (View) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view7, "it");
                GuideMetadataViewModel viewModel = ((GuideMetadataActionFragment) this.owner).getViewModel();
                // A null view model throws here, before anything is launched.
                Objects.requireNonNull(viewModel);
                // Cases 6 to 8 differ only in the continuation they hand over. Each continuation
                // is built with this view model.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new UpdateGuideLinkContinuation(viewModel, null, null));
                return Unit.INSTANCE;
            case 7:
                View view8 = (View) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view8, "it");
                GuideMetadataViewModel viewModel2 = ((GuideMetadataActionFragment) this.owner).getViewModel();
                Objects.requireNonNull(viewModel2);
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel2), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RemoveTagsContinuation(viewModel2, null));
                return Unit.INSTANCE;
            case 8:
                View view9 = (View) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view9, "it");
                GuideMetadataViewModel viewModel3 = ((GuideMetadataActionFragment) this.owner).getViewModel();
                Objects.requireNonNull(viewModel3);
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel3), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RemoveEmojiContinuation(viewModel3, null));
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
