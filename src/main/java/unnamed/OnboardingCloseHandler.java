/*
 * Closes the preview onboarding in the PreviewOnboardingActivity held as host when a view is
 * clicked. Kinds 0 and 1 do the same thing.
 */
package unnamed;

import android.view.View;

import com.valrivel.feature.guide.view.onboarding.PreviewOnboardingActivity;

public final class OnboardingCloseHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    // Picks which of the merged bodies invoke() runs.
    public final int kind;
    public final Object host;

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                // A null view throws here, and the onboarding stays open.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) p1, "it");
                PreviewOnboardingActivity.closeOnboarding((PreviewOnboardingActivity) this.host);
                return kotlin.Unit.INSTANCE;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) p1, "it");
                PreviewOnboardingActivity.closeOnboarding((PreviewOnboardingActivity) this.host);
                return kotlin.Unit.INSTANCE;
            default:
                // Any kind other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }

    public OnboardingCloseHandler(int i, Object obj) {
        super(1);
        this.kind = i;
        this.host = obj;
    }
}
