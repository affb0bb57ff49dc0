/*
 * Click actions for the buttons of a MoreOptionsDialog, with each instance bound to one dialog and
 * one button by its id. The share ids go through the dialog's DownloadValrivelViewModel, which
 * receives the guide id together with a DownloadAction. The link id goes through the dialog's
 * MoreOptionsCallback. Ids 0 to 2 read the guide id from the dialog at click time rather than
 * holding a copy.
 */
package unnamed;

import android.view.View;

import app.guide.download.DownloadValrivelViewModel;
import app.guide.moreoptions.MoreOptionsCallback;
import app.guide.moreoptions.MoreOptionsDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

/**
 * Ids 0 and 1 open the published guide for sharing. Id 2 hands the guide id to the callback, and
 * id 3 only dismisses the dialog. Other ids throw NullPointerException.
 */
public final class GuideShareAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final int id;
    public final Object target;

    public GuideShareAction(int i, Object obj) {
        super(1);
        this.id = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(View view) {
        switch (this.id) {
            case 0: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                DownloadValrivelViewModel viewModel = ((MoreOptionsDialog) this.target).getDownloadValrivelViewModel();
                String guideId = ((MoreOptionsDialog) this.target).getGuideId();
                // A null guide id throws here, before the view model is reached.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(guideId, "guideId");
                // Ids 0 and 1 differ only in this DownloadAction, Share versus ShareAsAdmin.
                // Neither dismisses the dialog.
                viewModel.handlePublishedOpen(guideId, DownloadValrivelViewModel.DownloadAction.Share);
                return Unit.INSTANCE;
            }
            case 1: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                DownloadValrivelViewModel viewModel = ((MoreOptionsDialog) this.target).getDownloadValrivelViewModel();
                String guideId = ((MoreOptionsDialog) this.target).getGuideId();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(guideId, "guideId");
                viewModel.handlePublishedOpen(guideId, DownloadValrivelViewModel.DownloadAction.ShareAsAdmin);
                return Unit.INSTANCE;
            }
            case 2: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                MoreOptionsCallback moreOptionsCallback = ((MoreOptionsDialog) this.target).getMoreOptionsCallback();
                String guideId = ((MoreOptionsDialog) this.target).getGuideId();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(guideId, "guideId");
                // The callback receives the guide id before dismiss runs, so it is called while
                // the dialog is still showing.
                moreOptionsCallback.onGuideLinkReady(guideId);
                ((MoreOptionsDialog) this.target).dismiss();
                return Unit.INSTANCE;
            }
            case 3:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                ((MoreOptionsDialog) this.target).dismiss();
                return Unit.INSTANCE;
            default:
                // Ids outside 0 to 3 reach this throw.
                throw null;
        }
    }
}
