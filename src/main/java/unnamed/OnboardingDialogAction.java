/*
 * Button actions for an onboarding sign-in dialog, chosen by mode, each taking a non-null View.
 * Every mode first dismisses the dialog and then acts on the OnboardingActivity. Mode 0 opens
 * AuthActivity, mode 1 tracks the Facebook sign-in screen and starts the Facebook login coroutine,
 * and mode 2 starts the Google login coroutine. The coroutines run in the activity's lifecycle
 * scope.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import app.onboarding.social.FacebookLoginCoroutine;
import app.onboarding.social.GoogleLoginCoroutine;
import app.analytics.screen.screens.SignInFacebookScreen;

import com.valrivel.feature.onboarding.OnboardingActivity;
import com.valrivel.feature.onboarding.auth.AuthActivity;

import java.util.Objects;

public final class OnboardingDialogAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int mode;
    /**
     * Both references are held as Object and cast for each call, so a wrong type fails only when
     * the action runs.
     */
    public final Object dialog;
    public final Object activity;

    public OnboardingDialogAction(int mode, Object dialog, Object activity) {
        super(1);
        this.mode = mode;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (mode) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) p1, "it");
                ((b.m.a.e.i.d) dialog).dismiss();
                ((OnboardingActivity) activity).startActivity(new Intent((OnboardingActivity) activity, AuthActivity.class));
                return kotlin.Unit.INSTANCE;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) p1, "it");
                ((b.m.a.e.i.d) dialog).dismiss();
                // Throws NullPointerException if no activity was supplied, before any tracking or
                // launch.
                Objects.requireNonNull((OnboardingActivity) activity);
                ((OnboardingActivity) activity).trackScreen(new SignInFacebookScreen());
                // The login coroutine starts in the activity's lifecycle scope, so it is cancelled
                // when the activity is destroyed, and this call returns at once.
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope((OnboardingActivity) activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new FacebookLoginCoroutine((OnboardingActivity) activity, null));
                return kotlin.Unit.INSTANCE;
            case 2:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((View) p1, "it");
                ((b.m.a.e.i.d) dialog).dismiss();
                Objects.requireNonNull((OnboardingActivity) activity);
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope((OnboardingActivity) activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new GoogleLoginCoroutine((OnboardingActivity) activity, null));
                return kotlin.Unit.INSTANCE;
        }
        // Modes other than 0 to 2 throw a NullPointerException.
        throw null;
    }
}
