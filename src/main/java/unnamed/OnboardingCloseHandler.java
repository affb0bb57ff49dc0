package unnamed;

import android.view.View;

import com.valrivel.feature.guide.view.onboarding.PreviewOnboardingActivity;

/**
 * Both kinds do the same thing: close the onboarding of the PreviewOnboardingActivity host. The
 * argument must be a View or the cast throws ClassCastException.
 */
public final class OnboardingCloseHandler extends x.u.c.l implements x.u.b.l {
    // Picks which of the merged bodies invoke() runs.
    public final int kind;
    public final Object host;

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                x.u.c.j.e((View) p1, "it");
                PreviewOnboardingActivity.closeOnboarding((PreviewOnboardingActivity) this.host);
                return x.o.a;
            case 1:
                x.u.c.j.e((View) p1, "it");
                PreviewOnboardingActivity.closeOnboarding((PreviewOnboardingActivity) this.host);
                return x.o.a;
            default:
                throw null;
        }
    }

    public OnboardingCloseHandler(int i, Object obj) {
        super(1);
        this.kind = i;
        this.host = obj;
    }
}
