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
    public final int classId;
    public final Object host;

    public GuideSheetActionListener(int i, Object obj) {
        super(1);
        this.classId = i;
        this.host = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(View view) {
        switch (this.classId) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                GuideSheetFragment guideSheetFragment = (GuideSheetFragment) this.host;
                Objects.requireNonNull(guideSheetFragment);
                ValrivelPreviewActivity.Companion companion = ValrivelPreviewActivity.Companion;
                FragmentActivity requireActivity = guideSheetFragment.requireActivity();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                String guideId = guideSheetFragment.getGuideId();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(guideId, "guideId");
                // Starts the preview with the guide id, TriggerPlace.EMPTY and the skinnyGuide
                // value.
                companion.start(requireActivity, guideId, TriggerPlace.NoPlace.INSTANCE.getEMPTY(), guideSheetFragment.getSkinnyGuide(), false, Destination.Initial.INSTANCE.getDEFAULT(), null);
                // The view cache is cleared only after the preview activity is started.
                guideSheetFragment.clearViewCache();
                return Unit.INSTANCE;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                GuideSheetFragment guideSheetFragment2 = (GuideSheetFragment) this.host;
                DownloadValrivelViewModel viewModel = guideSheetFragment2.getViewModel();
                String guideId2 = guideSheetFragment2.getGuideId();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(guideId2, "guideId");
                // Edit, Share (4) and Duplicate (6) all call handlePublishedOpen with the guide
                // id; only the DownloadAction differs.
                viewModel.handlePublishedOpen(guideId2, DownloadValrivelViewModel.DownloadAction.Edit);
                return Unit.INSTANCE;
            case 2:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                GuideSheetFragment guideSheetFragment3 = (GuideSheetFragment) this.host;
                Objects.requireNonNull(guideSheetFragment3);
                // Delete is not immediate: DeleteConfirmAction is paired with the delete label,
                // next to a cancel label. The dialog is shown through the child fragment manager
                // under the tag "dialog".
                GenericDialog.GenericDialogFactory.create(R.string.delete_valrivel, R.string.are_you_sure_delete_valrivel, R.string.delete, new DeleteConfirmAction(guideSheetFragment3), R.string.cancel, null, null, () -> Unit.INSTANCE).show(guideSheetFragment3.getChildFragmentManager(), "dialog");
                return Unit.INSTANCE;
            case 3:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                GuideSheetFragment guideSheetFragment4 = (GuideSheetFragment) this.host;
                // Branch 3 builds its intent from shortCode, the title and resources, and starts
                // it directly. Unlike branch 4, it does not go through the view model.
                String str = guideSheetFragment4.getShortCode();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str, "shortCode");
                String guideTitle = guideSheetFragment4.getGuideTitle();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(guideTitle, "title");
                Resources resources = guideSheetFragment4.getResources();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(resources, "resources");
                guideSheetFragment4.startActivity(ViewUtils.INSTANCE.buildShareIntent(str, guideTitle, resources));
                return Unit.INSTANCE;
            case 4:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                GuideSheetFragment guideSheetFragment5 = (GuideSheetFragment) this.host;
                DownloadValrivelViewModel viewModel2 = guideSheetFragment5.getViewModel();
                String guideId3 = guideSheetFragment5.getGuideId();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(guideId3, "guideId");
                viewModel2.handlePublishedOpen(guideId3, DownloadValrivelViewModel.DownloadAction.Share);
                return Unit.INSTANCE;
            case 5:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                GuideSheetFragment guideSheetFragment6 = (GuideSheetFragment) this.host;
                Objects.requireNonNull(guideSheetFragment6);
                Context requireContext = guideSheetFragment6.requireContext();
                String guideId4 = guideSheetFragment6.getGuideId();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(guideId4, "guideId");
                String guideTitle2 = guideSheetFragment6.getGuideTitle();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(guideTitle2, "title");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(guideId4, "guideId");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(guideTitle2, "guideTitle");
                // The guide id goes in extra "data1" and the title in "data2". AnalyticsActivity
                // must use the same keys.
                if (requireContext != null) {
                    Intent intent = new Intent(requireContext, AnalyticsActivity.class);
                    intent.putExtra("data1", guideId4);
                    intent.putExtra("data2", guideTitle2);
                    requireContext.startActivity(intent);
                }
                return Unit.INSTANCE;
            case 6:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "it");
                GuideSheetFragment guideSheetFragment7 = (GuideSheetFragment) this.host;
                DownloadValrivelViewModel viewModel3 = guideSheetFragment7.getViewModel();
                String guideId5 = guideSheetFragment7.getGuideId();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(guideId5, "guideId");
                viewModel3.handlePublishedOpen(guideId5, DownloadValrivelViewModel.DownloadAction.Duplicate);
                return Unit.INSTANCE;
            default:
                // Any classId outside 0–6 throws NullPointerException.
                throw null;
        }
    }
}
