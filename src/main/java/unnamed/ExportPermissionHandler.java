/*
 * Dispatches export clicks, with the branch choosing which follow-up listener is given to
 * requestPermission. Branches 0 and 2 pass a DownloadGuideListener, and branch 1 passes a
 * TikTokShareCheck. All three request the same permission string, and after that call each branch
 * only returns Unit.
 */
package unnamed;

import android.view.View;

import app.guide.export.DownloadGuideListener;
import app.guide.export.TikTokShareCheck;

import com.valrivel.feature.guide.export.ExportValrivelActivity;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Export button clicks on an ExportValrivelActivity. Each one requests WRITE_EXTERNAL_STORAGE and
 * passes a listener for the next step.
 */
public final class ExportPermissionHandler extends Lambda implements Function1 {
    public final int branch;
    public final Object host;

    public ExportPermissionHandler(int i, Object obj) {
        super(1);
        this.branch = i;
        this.host = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.branch;
        if (i == 0) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) obj, "it");
            ExportValrivelActivity activity = (ExportValrivelActivity) this.host;
            // The cast above lets a null host through, so this requireNonNull is where a null host
            // throws, before any permission request is made.
            Objects.requireNonNull(activity);
            activity.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", new DownloadGuideListener(activity));
            return Unit.INSTANCE;
        } else if (i == 1) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) obj, "it");
            ExportValrivelActivity activity = (ExportValrivelActivity) this.host;
            Objects.requireNonNull(activity);
            activity.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", new TikTokShareCheck(activity));
            return Unit.INSTANCE;
        } else if (i == 2) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) obj, "it");
            ExportValrivelActivity activity = (ExportValrivelActivity) this.host;
            Objects.requireNonNull(activity);
            // This is the same call as branch 0, so both branch values lead to a
            // DownloadGuideListener.
            activity.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", new DownloadGuideListener(activity));
            return Unit.INSTANCE;
        } else {
            // Any other branch throws NullPointerException.
            throw null;
        }
    }
}
