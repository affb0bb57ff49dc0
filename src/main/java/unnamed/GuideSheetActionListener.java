/*
 * Dispatches each button of the guide action sheet to its action, using the host fragment's guide
 * id, title and short code read at click time. Edit, share and duplicate all go through the view
 * model's handlePublishedOpen, each with a different DownloadAction. Preview, delete, share-intent
 * and analytics act directly from the fragment by starting an activity or showing a dialog. Every
 * branch first null-checks the clicked view and returns Unit, and an unknown classId ends at throw
 * null.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.card.feedback.DeleteConfirmAction;
import app.card.feedback.GuideSheetFragment;
import app.dialog.GenericDialog;
import app.guide.download.DownloadValrivelViewModel;
import app.guide.model2.Destination;
import app.impression.model.TriggerPlace;
import app.util.ViewUtils;

import com.valrivel.android.R;
import com.valrivel.feature.analytics.AnalyticsActivity;
import com.valrivel.feature.guide.view.ValrivelPreviewActivity;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Button handler for the guide sheet, chosen by classId: 0 preview, 1 edit, 2 delete with
 * confirmation, 3 share intent, 4 share via published open, 5 analytics, 6 duplicate. host must
 * be a GuideSheetFragment.
 */
public final class GuideSheetActionListener extends Lambda<Unit> implements Function1<View, Unit> {
    /**
     * Selects the switch branch in invoke; it is set once at construction.
     */
    public final int classId;
    public final Object host;

    public GuideSheetActionListener(int action, Object guideSheetFragment) {
        super(1);
        this.classId = action;
        this.host = guideSheetFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(View view) {
        switch (this.classId) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                GuideSheetFragment guideSheetFragment = (GuideSheetFragment) this.host;
                // Objects.requireNonNull throws before any work is done if the host is null.
                Objects.requireNonNull(guideSheetFragment);
                ValrivelPreviewActivity.Companion companion = ValrivelPreviewActivity.Companion;
                FragmentActivity requireActivity = guideSheetFragment.requireActivity();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                String guideId = guideSheetFragment.getGuideId();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(guideId, "guideId");
                // Preview opens with an empty trigger place, the fragment's skinny guide and the
                // default initial destination, with false and null passed for the remaining
                // arguments.
                companion.start(requireActivity, guideId, TriggerPlace.NoPlace.INSTANCE.getEMPTY(), guideSheetFragment.getSkinnyGuide(), false, Destination.Initial.INSTANCE.getDEFAULT(), null);
                // The view cache is cleared only after the preview activity has been asked to
                // start.
                guideSheetFragment.clearViewCache();
                return Unit.INSTANCE;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                GuideSheetFragment editSheet = (GuideSheetFragment) this.host;
                DownloadValrivelViewModel viewModel = editSheet.getViewModel();
                String editGuideId = editSheet.getGuideId();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editGuideId, "guideId");
                // Edit does not open an editor here. It hands the guide id to the view model with
                // DownloadAction.Edit, and the view model decides what follows.
                viewModel.handlePublishedOpen(editGuideId, DownloadValrivelViewModel.DownloadAction.Edit);
                return Unit.INSTANCE;
            case 2:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                GuideSheetFragment deleteSheet = (GuideSheetFragment) this.host;
                Objects.requireNonNull(deleteSheet);
                // The confirm button runs DeleteConfirmAction for this sheet, cancel gets no
                // handler, and the last lambda only returns Unit. The dialog is shown on the child
                // fragment manager under the tag "dialog", which ties it to the sheet's lifecycle.
                GenericDialog.GenericDialogFactory.create(R.string.delete_valrivel, R.string.are_you_sure_delete_valrivel, R.string.delete, new DeleteConfirmAction(deleteSheet), R.string.cancel, null, null, () -> Unit.INSTANCE).show(deleteSheet.getChildFragmentManager(), "dialog");
                return Unit.INSTANCE;
            case 3:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                GuideSheetFragment shareIntentSheet = (GuideSheetFragment) this.host;
                // The short code, title and resources are fetched and null-checked first, so a
                // missing value throws before any intent is built.
                String shortCode = shareIntentSheet.getShortCode();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(shortCode, "shortCode");
                String guideTitle = shareIntentSheet.getGuideTitle();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(guideTitle, "title");
                Resources resources = shareIntentSheet.getResources();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(resources, "resources");
                // buildShareIntent turns these three values into an intent, which is started
                // directly from the fragment.
                shareIntentSheet.startActivity(ViewUtils.INSTANCE.buildShareIntent(shortCode, guideTitle, resources));
                return Unit.INSTANCE;
            case 4:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                GuideSheetFragment shareSheet = (GuideSheetFragment) this.host;
                DownloadValrivelViewModel shareViewModel = shareSheet.getViewModel();
                String shareGuideId = shareSheet.getGuideId();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(shareGuideId, "guideId");
                // Unlike case 3, this share path goes through handlePublishedOpen with
                // DownloadAction.Share instead of building the intent here.
                shareViewModel.handlePublishedOpen(shareGuideId, DownloadValrivelViewModel.DownloadAction.Share);
                return Unit.INSTANCE;
            case 5:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                GuideSheetFragment analyticsSheet = (GuideSheetFragment) this.host;
                Objects.requireNonNull(analyticsSheet);
                Context requireContext = analyticsSheet.requireContext();
                String analyticsGuideId = analyticsSheet.getGuideId();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(analyticsGuideId, "guideId");
                String analyticsTitle = analyticsSheet.getGuideTitle();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(analyticsTitle, "title");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(analyticsGuideId, "guideId");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(analyticsTitle, "guideTitle");
                if (requireContext != null) {
                    // AnalyticsActivity receives the guide id under the extra key "data1" and the
                    // title under "data2". The receiving activity must read the same keys.
                    Intent intent = new Intent(requireContext, AnalyticsActivity.class);
                    intent.putExtra("data1", analyticsGuideId);
                    intent.putExtra("data2", analyticsTitle);
                    requireContext.startActivity(intent);
                }
                return Unit.INSTANCE;
            case 6:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                GuideSheetFragment duplicateSheet = (GuideSheetFragment) this.host;
                DownloadValrivelViewModel duplicateViewModel = duplicateSheet.getViewModel();
                String duplicateGuideId = duplicateSheet.getGuideId();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(duplicateGuideId, "guideId");
                // Duplicate takes the same route as edit and share and differs only in passing
                // DownloadAction.Duplicate.
                duplicateViewModel.handlePublishedOpen(duplicateGuideId, DownloadValrivelViewModel.DownloadAction.Duplicate);
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
